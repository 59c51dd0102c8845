/*
 * Each suspend method forwards one ApiServices call through the inherited executeHttp and returns
 * its ApiResponse unchanged. The services instance is fetched from ApiModule only on first use, so
 * building the repository creates no Retrofit service. Both list methods send their arguments as
 * one parameter map keyed "cid" and "type".
 */
package app.api

import app.http.response.ApiResponse
import app.http.response.BaseRepository
import app.model.Category
import app.model.Item
import app.model.ListResponse
import app.model.User
import com.ellevel.pubg.https.api.ApiServices

/**
 * A1 接口相关的 Repository
 */
class A1Repository : BaseRepository() {

    /**
     * Reuses ApiModule's single lazily built instance, so the first call made here creates it.
     */
    private val services: ApiServices by lazy { ApiModule.services }

    /**
     * 辅助分类
     */
    suspend fun assistCategory(): ApiResponse<ListResponse<Category>> {
        return executeHttp { services.assistCategory() }
    }

    /**
     * 物品分类
     */
    suspend fun itemCategory(): ApiResponse<ListResponse<Category>> {
        return executeHttp { services.itemCategory() }
    }

    /**
     * 辅助列表
     */
    suspend fun assistList(type: Int, cid: String): ApiResponse<ListResponse<Item>> {
        // Int and String values share one Any map, e.g. type=1, cid="5" gives {cid=5, type=1}.
        val params = mutableMapOf<String, Any>("cid" to cid, "type" to type)
        return executeHttp { services.assistList(params) }
    }

    /**
     * 物品列表
     */
    suspend fun itemList(type: Int, cid: String): ApiResponse<ListResponse<Item>> {
        val params = mutableMapOf<String, Any>("cid" to cid, "type" to type)
        return executeHttp { services.itemList(params) }
    }

    /**
     * 用户登录
     */
    suspend fun login(): ApiResponse<User> {
        return executeHttp { services.login() }
    }

    /**
     * 推荐列表
     */
    suspend fun recommendList(): ApiResponse<ListResponse<Item>> {
        return executeHttp { services.recommendList() }
    }
}
