/*
 * Fills the profile screen once the base fragment reports the view ready: it observes the view
 * model's user to show nickname, id and avatar, sets a fixed version label, and wires two rows
 * that only show toasts. Coin updates from the base class go into signatureText, and the native ad
 * is requested only when data loads.
 */
package app.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.databinding.FragmentMineBinding
import com.bumptech.glide.Glide

class MineFragment : BaseBindingFragment<FragmentMineBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineBinding {
        return FragmentMineBinding.inflate(inflater, container, false)
    }

    override fun onViewReady(view: View) {
        super.onViewReady(view)
        applyStatusBarPadding(view)
        // 初始化吧
        viewModel.user.observe(this) { user ->
            if (user == null) {
                // A null user leaves whatever nickname, id and avatar were shown before.
                return@observe
            }
            binding.nicknameText.text = user.nickname
            binding.idText.text = user.userId
            Glide.with(binding.userIcon).load(user.avatar).into(binding.userIcon)
        }
        // The version label is a literal, not read from the package.
        binding.versionText.text = "1.1"
        binding.updateLayout.setOnClickListener {
            Toast.makeText(requireContext(), "已经是最新版本", Toast.LENGTH_SHORT).show()
        }
        binding.cleanLayout.setOnClickListener {
            Toast.makeText(requireContext(), "清理完成", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCoinUpdated(coinCount: Int) {
        super.onCoinUpdated(coinCount)
        binding.signatureText.text = coinCount.toString()
    }

    override fun onDataLoad() {
        super.onDataLoad()
        val adContainer = binding.adContainer
        // The ad loads on data load, not when the view is created; "mineNative" picks the slot
        // shown in adContainer.
        loadAd(adContainer, "mineNative")
    }

}
