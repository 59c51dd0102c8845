/*
 * Binds a list of reward items to cards whose progress compares a need against either a
 * watched-video count or the coin balance. Callers set items, videoCount and coins, then trigger a
 * rebind. Each bind derives a percentage from those values, switches the claim button between its
 * two states, and on tap stores that percentage in the item's localProgress before calling
 * clickListener.
 */
package app.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSkinBinding
import app.model.Item
import com.bumptech.glide.Glide
import com.supermagnifying.glass.R

class TaskAdapter(coins: Int = 3000, taskSource: List<Item> = emptyList()): RecyclerView.Adapter<TaskAdapter.TaskViewHolder>() {

    /**
     * Reassigning items or videoCount does not rebind; rows show new values only after they are
     * bound again.
     */
    var items: List<Item> = taskSource
    var videoCount:Int=0;
    /**
     * The balance checked by every item whose type is not "2"; it starts at 3000 unless a value is
     * passed in.
     */
    var coins=coins;
    override fun getItemCount(): Int = items.size



    var clickListener: ((Item) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val binding = ItemSkinBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TaskViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        val item =items[position]
        val binding = holder.binding
        binding.titleText.text = item.title
        Glide.with(binding.icIcon).load(item.cover).error(R.drawable.ic_launcher).into(binding.icIcon)
        // 描述
        if (!item.description.isNullOrEmpty()) {
            binding.descText.visibility = View.VISIBLE
            binding.descText.text = item.description
        } else {
            binding.descText.visibility = View.GONE
        }
        // 进度
        val needCount = item.need.toInt()
        var currentCount=0;
        // Only type "2" tracks today's videoCount; every other type measures against the coin
        // balance.
        if ("2"==item.type){
            currentCount = videoCount
            binding.priceText.text = "$currentCount/$needCount"
            binding.tipsText.visibility = View.VISIBLE
            binding.tipsText.text = "看${needCount}个视频领取"
        }else{
            currentCount=coins
            binding.tipsText.visibility = View.GONE
            binding.priceText.text = "金币$currentCount/$needCount"
        }
        // 工作数目
        binding.workNumText.text = "已兑换${item.exchange}"
        val progressBar = binding.progressBar
        // The bar uses raw counts rather than a percentage, so 1500 coins against a need of 3000
        // fills half of it.
        progressBar.max = needCount
        progressBar.progress = currentCount
        var selected = false
        // With a need of zero or less, the percentage text and the claim button are not touched
        // here.
        if (needCount > 0) {
            // Integer division truncates, so 2999 coins against 3000 gives 99 and keeps "免费领",
            // while 3500 against 3000 gives 116, which is capped at 100 and marks the row
            // selected.
            var progress = ((currentCount * 100) / needCount)
            if(progress>=100){
                progress=100
                selected=true
                binding.receiveText.text = "去使用"
                binding.playIcon.visibility = View.GONE
            }else{
                binding.receiveText.text = "免费领"
                binding.playIcon.visibility = View.VISIBLE
            }
            binding.receiveLayout.isSelected = selected
            binding.progressText.text = "${progress}%"
        }
        // 点击事件
        binding.root.setOnClickListener {
            // Uses the currentCount captured when the row was bound, so the click reports the same
            // capped percentage the row shows, or 0 when need is zero or less.
            var percent = if (needCount > 0) ((currentCount * 100) / needCount) else 0
            if (percent > 100) percent = 100
            item.localProgress = percent
            clickListener?.invoke(item)
        }
    }

    class TaskViewHolder(val binding: ItemSkinBinding) : RecyclerView.ViewHolder(binding.root)


}
