/*
 * Shows every level from ResourceManager in a grid and routes a tap either into the game or into
 * an unlock flow. The adapter binds each PictureModel as a finished thumbnail, a full preview or a
 * blurred locked preview, and its click handler calls prepareGoToGame or showUnlockDialog.
 * prepareGoToGame opens GameActivity once the level's resources are ready. Otherwise it starts a
 * zip download and waits for EventBus success or failure events, matched through downloadModel's
 * metaId. A level can be unlocked by a rewarded ad or through the VIP page, and selectModel
 * carries it across that page until RefreshVipEvent resumes it.
 */
package com.sylaza.stylist.ui

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mivalia.eyeArt.managers.EventLogger
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R
import com.sylaza.stylist.ad.AdsPlayManager
import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.databinding.ActivityAllListBinding
import com.sylaza.stylist.databinding.ItemAllListBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.DownloadFailedEvent
import com.sylaza.stylist.models.DownloadSucceedEvent
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.models.RefreshVipEvent
import com.sylaza.stylist.ui.view.DownloadingDialog
import com.sylaza.stylist.ui.view.LoadingDialog
import com.sylaza.stylist.ui.view.UnlockDialog
import com.sylaza.stylist.ui.view.lifecycle.LifecycleDialog
import com.sylaza.stylist.utils.BindingViewHolder
import com.sylaza.stylist.utils.CustomUtils
import com.sylaza.stylist.utils.LogE
import com.sylaza.stylist.utils.addScaleAnimation
import com.sylaza.stylist.utils.showToast
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Screen that finishes itself whenever it hands off to GameActivity, so returning from a level
 * does not land back on this list.
 */
class AllListActivity : BaseActivity() {

    /**
     * The first access inflates the layout and installs it as the content view; setupViews in
     * onCreate makes that first access, so views exist before the adapter and banner touch them.
     */
    private val binding: ActivityAllListBinding by lazy {
        ActivityAllListBinding.inflate(layoutInflater)
            .also { setContentView(it.root) }
    }
    /**
     * Inner class instance, so its click handler can call this activity's prepareGoToGame and
     * showUnlockDialog directly.
     */
    private var adapter = AllListAdapter()
    private var adView: MaxAdView? = null

    /**
     * Level whose zip download is in flight; download events with any other metaId are ignored,
     * and it is cleared on both success and failure.
     */
    private var downloadModel: PictureModel? = null
    /**
     * Set only by the unlock dialog's subscribe button and cleared on every onResume and after
     * RefreshVipEvent, so it lasts only until this screen resumes.
     */
    private var selectModel: PictureModel? = null // 因为从会员页返回的时候才能处理model
    private var downloadingDialog: DownloadingDialog? = null
    /**
     * Created lazily and reused, so repeated taps show the same LoadingDialog instead of stacking
     * new ones.
     */
    internal var loadingDialog: LoadingDialog? = null
    private var networkErrorDialog: LifecycleDialog? = null
    private var unlockDialog: UnlockDialog? = null

    companion object {
        /**
         * Starts the list with no extras; all data comes from ResourceManager in onCreate.
         */
        fun goToActivity(context: Context) {
            Intent(context, AllListActivity::class.java).also { context.startActivity(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        // The whole list is replaced at once, so a full notifyDataSetChanged is needed rather than
        // item-level updates.
        adapter.dataList = ResourceManager.resourceModel().resouces
        adapter.notifyDataSetChanged()
        addAdBanner()
    }

    private fun addAdBanner() {
        // VIP users get no banner and adView stays null, so the listener and destroy calls in
        // onDestroy do nothing for them.
        if (UsageData.INSTANCE.isVip) return
        adView = MaxAdView(getString(R.string.banner_ad_id), this)
        adView?.setListener(object : MaxAdViewAdListener {
            override fun onAdExpanded(ad: MaxAd?) {
            }

            override fun onAdCollapsed(ad: MaxAd?) {
            }

            override fun onAdLoaded(ad: MaxAd?) {
                // Load callbacks can arrive after the user has left; the layout is only revealed
                // while the activity is still alive.
                if (this@AllListActivity.isFinishing) return
                LogE.log("Banner onAdLoaded")

                binding.adLayout.visibility = View.VISIBLE
            }

            override fun onAdDisplayed(ad: MaxAd?) {
            }

            override fun onAdHidden(ad: MaxAd?) {
            }

            override fun onAdClicked(ad: MaxAd?) {
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                LogE.log("Banner onAdLoadFailed: ${error.code} ${error.message}")
            }

            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
            }
        })
        val height = resources.getDimension(R.dimen.banner_height).toInt()

        // banner width match parent
        adView?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )
        binding.adLayout.addView(adView)
        adView?.loadAd()
        // banner is default invisible, it will visible after loaded.
        LogE.log("Banner loadAd")
    }

    /**
     * Sets the grid's column count and computes the item offsets that spread the leftover screen
     * width evenly around the fixed-width cells.
     */
    private fun setupViews() {
        binding.allListBack.addScaleAnimation()
        binding.allListBack.setOnClickListener { finish() }
        val count = if (CustomUtils.isPad()) 3 else 2
        binding.allListRv.layoutManager = GridLayoutManager(this, count, GridLayoutManager.VERTICAL, false)
        binding.allListRv.adapter = adapter
        val padding = SizeUtils.dp2px(if (CustomUtils.isPad()) 18f else 12f)
        val width = resources.getDimension(R.dimen.all_list_width)
        // Leftover horizontal pixels once the cells are placed; e.g. a 1080 px screen with 480 px
        // cells in 2 columns leaves 120.
        val blankWidth = ScreenUtils.getScreenWidth() - width * count
        // Space per gap side: with 2 columns and 120 leftover, 120 / (2 * 3) = 20.
        val space = (blankWidth / (2 * (count + 1))).toInt()
        binding.allListRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                val row = position / count
                val column = position % count
                // Only the first row gets a top offset; every item gets a bottom one, so rows are
                // separated by exactly one padding.
                if (row == 0) {
                    outRect.top = padding.toInt()
                } else {
                    outRect.top = 0
                }
                outRect.bottom = padding.toInt()
                // Each cell's left and right offsets add up to blankWidth / count. With space 20
                // and blankWidth 120, column 0 gets left 40 and right 20, and column 1 gets left
                // 20 and right 40. That gives 40 px at both screen edges and 40 px between the
                // columns.
                outRect.left = ((space * 2) + column * (2 * space - blankWidth / count)).toInt()
                outRect.right = (blankWidth / count - outRect.left).toInt()
            }
        })
    }

    /**
     * Dismisses any unlock dialog first, since this is also the success path of the ad and VIP
     * unlocks. It does not check lock state; callers decide that before calling.
     */
    fun prepareGoToGame(model: PictureModel) {
        unlockDialog?.dismiss()
        if (model.resourceReady()) {
            showLoadingDialog()
            // The CanvasModel callback logs the level click and opens the game. When the loading
            // dialog exists, navigation waits for its delayed dismissal.
            CanvasModel(model) { canvasModel ->
                EventLogger.ClickLevel(model.metaId)
                if (loadingDialog != null) {
                    loadingDialog!!.dismissDelay {
                        GameActivity.goToActivity(this@AllListActivity, canvasModel, false, "level_list")
                        finish()
                    }
                } else {
                    GameActivity.goToActivity(this@AllListActivity, canvasModel, false, "level_list")
                    finish()
                }
            }
        } else {
            // The dialog is tagged with the metaId, and downloadModel records the level so the
            // result events below can be matched to it.
            showDownloadingDialog(model.metaId)
            ResourceManager.downloadZipResource(model)
            downloadModel = model
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadSucceedEvent(event: DownloadSucceedEvent) {
        // Only the pending level's result is acted on; a completion for some other metaId leaves
        // the dialog and state untouched.
        if (downloadModel?.metaId == event.metaId) {
            downloadModel?.let { model ->
                CanvasModel(model) { canvasModel ->
                    downloadingDialog?.dismiss()
                    GameActivity.goToActivity(this@AllListActivity, canvasModel, false, "level_list")
                    // Cleared so a repeated success event for the same metaId cannot launch the
                    // game a second time.
                    downloadModel = null
                    finish()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadFailedEvent(event: DownloadFailedEvent) {
        if (downloadModel?.metaId == event.metaId) {
            downloadingDialog?.dismiss()
            // The error dialog keeps the model so Reload can restart the whole prepareGoToGame
            // path for it.
            downloadModel?.let { showNetworkErrorDialog(it) }
            downloadModel = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshVipEvent(event: RefreshVipEvent) {
        // Resumes the level chosen before going to the VIP page; it is then cleared so a later VIP
        // refresh does not open it again.
        selectModel?.let { model ->
            prepareGoToGame(model)
        }
        selectModel = null
    }

    /**
     * One dialog is reused, and its metaId is overwritten each time so it always reflects the
     * current download.
     */
    private fun showDownloadingDialog(metaId: String) {
        if (downloadingDialog == null) {
            downloadingDialog = DownloadingDialog(this, lifecycle)
        }
        downloadingDialog?.downloadingMetaId = metaId
        downloadingDialog?.show()
    }

    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this, lifecycle)
        }
        loadingDialog?.show()
    }

    private fun showNetworkErrorDialog(model: PictureModel) {
        // Built once with non-cancelable settings and a close button. Later calls skip this block
        // and only refresh the reload action.
        if (networkErrorDialog == null) {
            networkErrorDialog = LifecycleDialog(this, lifecycle).also {
                it.setCancelable(false)
            }
            networkErrorDialog?.setCanceledOnTouchOutside(false)
            networkErrorDialog?.setContentView(R.layout.dialog_network_error)
            networkErrorDialog?.findViewById<View>(R.id.cancel_iv)
                ?.setOnClickListener { networkErrorDialog?.dismiss() }
        }
        // Reattached on every show because the listener captures this call's model; a listener set
        // once would retry the first failed level.
        val reloadTv = networkErrorDialog?.findViewById<View>(R.id.reload_tv)
        reloadTv?.setOnClickListener {
            networkErrorDialog?.dismiss()
            prepareGoToGame(model)
        }
        networkErrorDialog?.show()
    }

    private fun showUnlockDialog(model: PictureModel) {
        // The dialog is reused, but both click listeners are replaced on each call so they act on
        // the newly tapped model.
        if (null == unlockDialog) {
            unlockDialog = UnlockDialog(this, lifecycle)
        }
        // A remote switch in GiftbossManager's config can hide the VIP option in the dialog.
        if (GiftbossManager.instance.switchersConfig.noVip1) {
            unlockDialog?.hideVip()
        }

        unlockDialog?.setOnAdClickListener {
            EventLogger.StartGameFromList(model.day, model.metaId, "video")

            if (AdsPlayManager.getInstance().isRewardReady()) {
                // The rewarded ad is played on the first activity in CustomApplication's list,
                // falling back to this one when the list is empty.
                val activity = CustomApplication.getActivityList().firstOrNull() ?: this
                AdsPlayManager.getInstance().playRewordAd(activity, object : UserADListener {
                    override fun onReward() {
                        // The reward can arrive after this screen has finished; the game is only
                        // launched while it is still alive.
                        if (this@AllListActivity.isFinishing) return
                        prepareGoToGame(model)
                    }

                    override fun onPlaySucceed() {
                    }

                    override fun onPlayFailed(error: String) {
                    }

                    override fun onHidden() {
                    }
                }, "level_list", false)
            } else {
                it.showToast(getString(R.string.video_not_available))
            }
        }

        unlockDialog?.setOnSubClickListener {
            EventLogger.StartGameFromList(model.day, model.metaId, "vip")
            // Stored before leaving so onRefreshVipEvent can continue with this level once VIP
            // status changes.
            selectModel = model
            VipActivity2.goToActivity(this, false, VipActivity.fromUnlock_level)
        }

        unlockDialog?.show()
    }

    override fun onNotchTopMarginChange(topMargin: Int) {

    }

    override fun onResume() {
        super.onResume()
        // Discards any pending VIP-page selection whenever this screen comes back to the
        // foreground.
        selectModel = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is detached before destroy so no load callback reaches this finished
        // activity.
        adView?.setListener(null)
        adView?.let {
            it.destroy()
        }
    }


    inner class AllListAdapter : RecyclerView.Adapter<BindingViewHolder<ItemAllListBinding>>() {

        /**
         * Replaced wholesale by the activity, which must call notifyDataSetChanged itself.
         */
        var dataList: List<PictureModel> = listOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ItemAllListBinding> {
            val holder = BindingViewHolder<ItemAllListBinding>(
                ItemAllListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            return holder
        }

        override fun getItemCount(): Int = dataList.size

        override fun onBindViewHolder(holder: BindingViewHolder<ItemAllListBinding>, position: Int) {
            val model = dataList[position]
            holder.binding.dayTv.text = resources.getString(R.string.day_num, model.day)
            // Reset on every bind because holders are recycled; only the locked branch below turns
            // it back on.
            holder.binding.lockIv.visibility = View.GONE
            // Finished levels show the locally saved thumbnail. Glide is cleared first so a
            // pending network load from this holder's earlier item cannot overwrite it.
            if (UsageData.INSTANCE.hasFinishedMetaId(model.metaId)) {
                Glide.with(this@AllListActivity).clear(holder.binding.imageIv)
                // BitmapFactory.decodeFile returns null for a missing or unreadable file, which
                // leaves the image empty.
                val bitmap = BitmapFactory.decodeFile(model.savedThumbImagePath())
                holder.binding.imageIv.setImageBitmap(bitmap)
            } else if (UsageData.INSTANCE.isVip || model.day == UsageData.INSTANCE.currentDay || UsageData.INSTANCE.getBoolValue(model.metaId)) {
                Glide.with(this@AllListActivity)
                    .load(ResourceManager.previewUrl(model.metaId))
                    .into(holder.binding.imageIv)
            } else {
                // locked level: blurred preview with lock icon
                Glide.with(this@AllListActivity)
                    .load(ResourceManager.previewVagueUrl(model.metaId))
                    .into(holder.binding.imageIv)
                holder.binding.lockIv.visibility = View.VISIBLE
            }

            holder.binding.root.setOnClickListener {
                // Same unlock test as the binding above, plus finished levels, so any cell shown
                // without a lock opens the game directly.
                if (UsageData.INSTANCE.isVip || UsageData.INSTANCE.hasFinishedMetaId(model.metaId)
                    || model.day == UsageData.INSTANCE.currentDay || UsageData.INSTANCE.getBoolValue(model.metaId)) {
                    prepareGoToGame(model)
                } else {
                    showUnlockDialog(model)
                }
            }
        }

    }
}
