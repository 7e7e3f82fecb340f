/*
 * Runs one game session for a CanvasModel that goToActivity hands over through the static
 * Constants.currentCanvasModel, together with the replay flag and the source string in the Intent.
 * onCreate reads that model and logs the start. setupViews then adds a banner for non-VIP users
 * and either shows the day-1 model picker or binds the game view at once. ModelAdapter backs both
 * the inline picker and the switch-model dialog, and it keeps only the selected index; the chosen
 * model id is written to UsageData only when Next or OK is tapped. The game view reports in-game
 * ad points and the end of its finish animation through BaseGameViewCallback. After the finish, an
 * interstitial plays, and goToShare opens one of two share screens when it closes or fails.
 */
package com.sylaza.stylist.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivalia.eyeArt.managers.EventLogger
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R
import com.sylaza.stylist.ad.AdsPlayManager
import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.databinding.ActivityGameBinding
import com.sylaza.stylist.databinding.ItemModelBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.ui.view.BaseGameViewCallback
import com.sylaza.stylist.ui.view.lifecycle.LifecycleDialog
import com.sylaza.stylist.utils.BindingViewHolder
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.CustomUtils
import com.sylaza.stylist.utils.LogE
import com.sylaza.stylist.utils.addClickLeftScale
import com.sylaza.stylist.utils.addClickScale
import com.sylaza.stylist.utils.showToast

class GameActivity : BaseActivity() {

    /**
     * The first access inflates the layout and makes it the content view, so the first use of
     * binding in setupViews is what puts the layout on screen.
     */
    private val binding by lazy { ActivityGameBinding.inflate(layoutInflater).also { setContentView(it.root) } }

    /**
     * This is the same instance held in Constants.currentCanvasModel. It is assigned in onCreate
     * only after that field is checked for null.
     */
    private lateinit var canvasModel: CanvasModel
    /**
     * This flag is read from the launching Intent and is only passed on to the share screen.
     */
    private var isReplay = false

    /**
     * This stays null for VIP users, because addAdBanner returns before creating it.
     */
    private var adView: MaxAdView? = null

    /**
     * The dialog is built on the first showSelectModelDialog call and reused afterwards. onResume
     * and ModelAdapter refresh its list through findViewById.
     */
    private var switchModelDialog: LifecycleDialog? = null

    /**
     * The banner listener is cleared before destroy, so a late onAdLoaded cannot touch the game
     * view after it has been released.
     */
    override fun onDestroy() {
        binding.gameView.release()
        adView?.setListener(null)
        adView?.destroy()
        super.onDestroy()
    }

    /**
     * Back does nothing while the canvas is frozen. Otherwise the return-home interstitial is
     * requested with a null listener, so leaving does not wait for it. The GoBack event is logged,
     * and so is one extra per-day event for days 1 to 3. For example, day 2 logs GoBack and
     * GoBackDay2.
     */
    override fun onBackPressed() {
        if (binding.gameView.frozenCanvas) {
            return
        }
        // The ad is shown from the first activity in CustomApplication.activityList, or from this
        // activity when that list is empty.
        AdsPlayManager.instance.playInterstitialAd(
            CustomApplication.activityList.firstOrNull() ?: this,
            GiftbossManager.instance.videoConfig.ad_returnHome!!,
            null,
            "ad_returnHome",
            true
        )
        EventLogger.GoBack(canvasModel.pictureModel.day, canvasModel.pictureModel.metaId, binding.gameView.getStep())
        if (canvasModel.pictureModel.day == 1) {
            EventLogger.GoBackDay1(binding.gameView.getTinyStep())
        }
        if (canvasModel.pictureModel.day == 2) {
            EventLogger.GoBackDay2(binding.gameView.getTinyStep())
        }
        if (canvasModel.pictureModel.day == 3) {
            EventLogger.GoBackDay3(binding.gameView.getTinyStep())
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both the Intent and the handed-over model are required. Without a model there is nothing
        // to bind, so the activity closes before any view is set up.
        if (intent == null || Constants.currentCanvasModel == null) {
            finish()
            return
        }

        canvasModel = Constants.currentCanvasModel!!
        isReplay = intent.getBooleanExtra("isReplay", false)

        // A missing "where" extra is logged as an empty string.
        EventLogger.addStartedMetaIds(canvasModel.pictureModel.metaId)
        EventLogger.StartGame(
            canvasModel.pictureModel.day,
            canvasModel.pictureModel.metaId,
            intent.getStringExtra("where") ?: ""
        )
        if (canvasModel.pictureModel.day == 1) {
            EventLogger.Day1Start()
        }
        setupViews()

        // This asks ResourceManager to prepare the next model's download, keyed by the current
        // picture's day.
        ResourceManager.prepareDownloadNextModel(canvasModel.pictureModel.day)
    }

    private fun setupViews() {
        // The back icon goes through onBackPressed, so the frozen-canvas check, the ad and the
        // events also apply to it.
        binding.backIv.apply {
            addClickScale()
            setOnClickListener {
                onBackPressed()
            }
        }

        addAdBanner()

        // When enableSelectModel1 is off, the picker is never shown and the game starts directly
        // with the stored model.
        if (GiftbossManager.instance.switchersConfig.enableSelectModel1) {
            setupSelectModelView()
        } else {
            setupGameView()
        }
    }

    /**
     * On day 1, the game view stays hidden and unbound until Next is tapped. On other days, the
     * game binds at once and the switch icon opens the dialog instead.
     */
    private fun setupSelectModelView() {
        binding.apply {
            if (canvasModel.pictureModel.day == 1) {
                chooseModelLayout.visibility = View.VISIBLE
                chooseModelNextIv.visibility = View.VISIBLE
                switchModelIv.visibility = View.GONE
                gameView.visibility = View.GONE
            } else {
                switchModelIv.visibility = View.VISIBLE
                chooseModelLayout.visibility = View.GONE
                chooseModelNextIv.visibility = View.GONE
                gameView.visibility = View.VISIBLE
                setupGameView()
            }
            switchModelIv.addClickLeftScale()
            switchModelIv.setOnClickListener {
                showSelectModelDialog()
            }
            chooseModelNextIv.addClickScale()
            // The tapped id becomes the current model before canvasModel.initDefault() and
            // setupGameView run, so the game is built with the newly chosen model.
            chooseModelNextIv.setOnClickListener {
                (modelRV.adapter as ModelAdapter).apply {
                    val model = dataList?.get(selectIndex)
                    if (model != null) {
                        UsageData.INSTANCE.setCurrentModel(model)
                        EventLogger.ChooseModel(model)
                    }
                }
                chooseModelLayout.visibility = View.GONE
                chooseModelNextIv.visibility = View.GONE
                canvasModel.initDefault()
                setupGameView()
            }
            modelRV.layoutManager = LinearLayoutManager(this@GameActivity, LinearLayoutManager.HORIZONTAL, false)
            val adapter = ModelAdapter()
            // model ids in display order; the current model is moved to the front
            val list = (if (UsageData.INSTANCE.canUseBlackModel()) {
                intArrayOf(1, 4, 5, 2, 0, 3)
            } else {
                intArrayOf(1, 5, 2, 0, 3)
            }).toMutableList()
            val currentType = UsageData.INSTANCE.currentModel()
            // For example, if canUseBlackModel() is true and the current model is 2, the list [1,
            // 4, 5, 2, 0, 3] becomes [1, 4, 5, 0, 3] and then [2, 1, 4, 5, 0, 3]. An id not in the
            // list is not removed but is still prepended, which gives a longer list.
            list.remove(currentType)
            list.add(0, currentType)
            // selectIndex starts at 0, so the current model, now at the front, starts selected.
            adapter.dataList = list.toIntArray()
            modelRV.adapter = adapter
            // The first item gets the outer padding on its left, the last gets the spacing on its
            // left and the padding on its right, and all others get only the spacing on their
            // left. The last position is taken from the size of the list built above.
            modelRV.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    when (parent.getChildAdapterPosition(view)) {
                        0 -> {
                            outRect.left = resources.getDimensionPixelOffset(R.dimen.choose_model_padding)
                        }
                        list.size - 1 -> {
                            outRect.left = resources.getDimensionPixelOffset(R.dimen.choose_model_space)
                            outRect.right = resources.getDimensionPixelOffset(R.dimen.choose_model_padding)
                        }
                        else -> {
                            outRect.left = resources.getDimensionPixelOffset(R.dimen.choose_model_space)
                        }
                    }
                }
            })
        }
    }

    private fun setupGameView() {
        binding.gameView.apply {
            // The completion lambda shows the game view unless the activity is already finishing.
            // This also reveals it after it was hidden for the day-1 picker.
            bindCanvasModel(
                this@GameActivity.canvasModel,
                this@GameActivity.lifecycle,
            ) {
                if (!isFinishing) {
                    visibility = View.VISIBLE
                }
            }
            // The game view uses these hooks to pause for ads and to hand off its final bitmaps.
            // The activity never calls them itself.
            callback = object : BaseGameViewCallback {
                // The game continues only through endFun. It runs when the ad closes or cannot be
                // played.
                override fun onShowAd(endFun: (() -> Unit)?) {
                    AdsPlayManager.instance.playInterstitialAd(
                        CustomApplication.activityList.firstOrNull() ?: this@GameActivity,
                        GiftbossManager.instance.videoConfig.ad_inPainting!!,
                        object : UserADListener {
                            override fun onHidden() {
                                endFun?.invoke()
                            }

                            override fun onPlayFailed(error: String) {
                                endFun?.invoke()
                            }
                        },
                        "ad_inPainting",
                        true
                    )
                }

                // Share opens only after the finish ad closes or fails to play, and is skipped if the
                // activity is already finishing.
                override fun onEndFinishAnimation(eyeOn: Bitmap?, eyeOff: Bitmap?) {
                    if (isFinishing) {
                        return
                    }
                    AdsPlayManager.instance.playInterstitialAd(
                        CustomApplication.activityList.firstOrNull() ?: this@GameActivity,
                        GiftbossManager.instance.videoConfig.ad_finish!!,
                        object : UserADListener {
                            override fun onHidden() {
                                goToShare(eyeOn, eyeOff)
                            }

                            override fun onPlayFailed(error: String) {
                                goToShare(eyeOn, eyeOff)
                            }
                        },
                        "ad_finish",
                        true
                    )
                }

                // This is only a visibility change. The dialog, if it was built earlier, is kept.
                override fun onHideSwitchModel() {
                    this@GameActivity.binding.switchModelIv.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The dialog has its own ModelAdapter with its own selectIndex, separate from the inline
     * picker. OK dismisses it, stores the selected id and then asks the game view to reload the
     * model.
     */
    private fun showSelectModelDialog() {
        if (switchModelDialog == null) {
            switchModelDialog = LifecycleDialog(this@GameActivity, lifecycle).apply {
                setContentView(R.layout.dialog_switch_model)
                findViewById<View>(R.id.switchModelOk)!!.let {
                    it.addClickScale()
                    it.setOnClickListener {
                        switchModelDialog?.dismiss()
                        // The selection is read from the dialog's list, not from binding.modelRV,
                        // so picks made in the inline picker do not count here.
                        findViewById<RecyclerView>(R.id.switchModelRv)!!.apply {
                            (adapter as ModelAdapter).apply {
                                val model = dataList?.get(selectIndex)
                                if (model != null) {
                                    UsageData.INSTANCE.setCurrentModel(model)
                                    EventLogger.ChooseModel(model)
                                }
                            }
                        }
                        binding.gameView.refreshModel()
                        CustomUtils.trackMemory("refreshModel")
                    }
                }
                // The ordering and decoration repeat the inline picker, so both lists show the
                // same ids in the same order.
                findViewById<RecyclerView>(R.id.switchModelRv)?.apply {
                    layoutManager =
                        LinearLayoutManager(this@GameActivity, LinearLayoutManager.HORIZONTAL, false)
                    val adapter = ModelAdapter()
                    // model ids in display order; the current model is moved to the front
                    val list = (if (UsageData.INSTANCE.canUseBlackModel()) {
                        intArrayOf(1, 4, 5, 2, 0, 3)
                    } else {
                        intArrayOf(1, 5, 2, 0, 3)
                    }).toMutableList()
                    val currentType = UsageData.INSTANCE.currentModel()
                    list.remove(currentType)
                    list.add(0, currentType)
                    adapter.dataList = list.toIntArray()
                    // The local val adapter hides the RecyclerView property of the same name, so
                    // the label is needed to assign the view's adapter.
                    this@apply.adapter = adapter
                    addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            super.getItemOffsets(outRect, view, parent, state)
                            when (parent.getChildAdapterPosition(view)) {
                                0 -> {
                                    outRect.left = resources.getDimensionPixelOffset(R.dimen.choose_model_padding)
                                }
                                list.size - 1 -> {
                                    outRect.left = resources.getDimensionPixelOffset(R.dimen.choose_model_space)
                                    outRect.right = resources.getDimensionPixelOffset(R.dimen.choose_model_padding)
                                }
                                else -> {
                                    outRect.left = resources.getDimensionPixelOffset(R.dimen.choose_model_space)
                                }
                            }
                        }
                    })
                }
            }
        }
        switchModelDialog?.show()
    }

    private fun addAdBanner() {
        if (UsageData.INSTANCE.isVip) {
            return
        } else {
            // The banner is sized to R.dimen.banner_height at full width and loads only after it
            // is added to adLayout.
            adView = MaxAdView(getString(R.string.banner_ad_id), this).apply {
                setListener(object : MaxAdViewAdListener {
                    override fun onAdExpanded(ad: MaxAd) {
                    }

                    override fun onAdCollapsed(ad: MaxAd) {

                    }

                    // After a load, the ad strip is shown and the game view is told the banner
                    // height in pixels so it can make room. This is skipped while finishing.
                    override fun onAdLoaded(ad: MaxAd) {
                        if (isFinishing) {
                            return
                        }
                        LogE.log("Banner onAdLoaded")
                        binding.adLayout.visibility = View.VISIBLE
                        binding.gameView.showAd(resources.getDimension(R.dimen.banner_height).toInt())
                    }

                    override fun onAdDisplayed(ad: MaxAd) {
                    }

                    override fun onAdClicked(ad: MaxAd) {

                    }

                    // A failed load is only logged. The strip's visibility and the game view are
                    // left unchanged.
                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                        LogE.log("Banner onAdLoadFailed: ${error.code} ${error.message}")
                    }

                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {

                    }

                    override fun onAdHidden(ad: MaxAd) {

                    }
                })
                val height = resources.getDimension(R.dimen.banner_height).toInt()
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
                )
                binding.adLayout.addView(this)
                loadAd()
            }
        }
    }

    /**
     * The finishPageNewStyle switch picks the share screen. Both receive the same model, bitmaps
     * and replay flag.
     */
    fun goToShare(eyeOn: Bitmap?, eyeOff: Bitmap?) {
        if (GiftbossManager.instance.switchersConfig.finishPageNewStyle) {
            ShareActivity2.goToActivity(
                this,
                canvasModel,
                eyeOn,
                eyeOff,
                isReplay
            )
        } else {
            ShareActivity.goToActivity(
                this@GameActivity,
                canvasModel,
                eyeOn,
                eyeOff,
                isReplay
            )
        }
    }

    inner class ModelAdapter : RecyclerView.Adapter<BindingViewHolder<ItemModelBinding>>() {

        /**
         * dataList holds model ids in display order, and selectIndex is a position in it, not an
         * id. With no list, getItemCount returns 0.
         */
        var dataList: IntArray? = null
        var selectIndex = 0

        override fun getItemCount(): Int {
            return dataList?.size ?: 0
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<ItemModelBinding> {
            // The binding is created by reflection through its static inflate(LayoutInflater,
            // ViewGroup, boolean). Boolean::class.java is the primitive boolean that matches this
            // signature, and the null receiver is used because the method is static.
            val binding = ItemModelBinding::class.java
                .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                .invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemModelBinding
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: BindingViewHolder<ItemModelBinding>,
            position: Int
        ) {
            holder.binding.apply {
                if (position == selectIndex) {
                    itemModelBg.setImageResource(R.mipmap.bg_choose_selected)
                    selected.visibility = View.VISIBLE
                } else {
                    itemModelBg.setImageResource(R.mipmap.bg_choose_default)
                    selected.visibility = View.GONE
                }
                // If there is no list, the id falls back to 0.
                val model = dataList?.get(position) ?: 0
                // The tag is reset on every bind because holders are recycled. Only model 5 can
                // make it visible again.
                vipTag.visibility = View.GONE
                // model id N shows the modelN_preview drawable; model 5 is locked for non-VIP users
                when (model) {
                    0 -> {
                        preview.setImageResource(R.mipmap.model0_preview)
                    }
                    1 -> {
                        preview.setImageResource(R.mipmap.model1_preview)
                    }
                    2 -> {
                        preview.setImageResource(R.mipmap.model2_preview)
                    }
                    3 -> {
                        preview.setImageResource(R.mipmap.model3_preview)
                    }
                    4 -> {
                        preview.setImageResource(R.mipmap.model4_preview)
                    }
                    5 -> {
                        preview.setImageResource(R.mipmap.model5_preview)
                        // With noVip1, the ad-unlock tag stays until the "Model5" flag is saved.
                        // Without it, the VIP tag hides only for VIP users.
                        if (GiftbossManager.instance.switchersConfig.noVip1) {
                            vipTag.setImageResource(R.mipmap.img_diy_ad_unlock)
                            vipTag.visibility = if (UsageData.INSTANCE.getBoolValue("Model5")) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        } else {
                            vipTag.setImageResource(R.mipmap.img_diy_vip_unlock)
                            vipTag.visibility = if (UsageData.INSTANCE.isVip) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        }
                    }
                }
            }

            // The listener captures the position of this bind, so each rebind after
            // notifyDataSetChanged replaces it with the current one.
            holder.itemView.setOnClickListener {
                if (position == selectIndex) return@setOnClickListener

                // VIP users skip this block and select model 5 directly. For others, noVip1
                // decides between a reward ad and the VIP screen.
                if (dataList?.get(position) == 5
                    && !UsageData.INSTANCE.isVip
                ) {
                    if (GiftbossManager.instance.switchersConfig.noVip1) {
                        if (UsageData.INSTANCE.getBoolValue("Model5")) {
                            // already unlocked by a reward ad, select it below
                        } else {
                            // If no reward ad is ready, a toast is shown and the selection stays
                            // as it was.
                            if (!AdsPlayManager.instance.isRewardReady()) {
                                it.showToast(getString(R.string.video_not_available))
                                return@setOnClickListener
                            }
                            AdsPlayManager.instance.playRewordAd(
                                CustomApplication.activityList.firstOrNull() ?: this@GameActivity,
                                object : UserADListener {
                                    // Only a granted reward saves the flag and selects the item.
                                    // Closing the ad without a reward leaves the selection
                                    // unchanged, and a later tap will ask for the ad again.
                                    override fun onReward() {
                                        UsageData.INSTANCE.saveValue("Model5", true)
                                        this@ModelAdapter.selectIndex = position
                                        binding.modelRV.adapter?.notifyDataSetChanged()
                                        switchModelDialog?.findViewById<RecyclerView>(R.id.switchModelRv)?.apply {
                                            adapter?.notifyDataSetChanged()
                                        }
                                    }
                                },
                                "ad_model",
                                false
                            )
                            return@setOnClickListener
                        }
                    } else {
                        EventLogger.ClickVIPContent()
                        // Without noVip1, a non-VIP tap on model 5 opens the VIP screen and
                        // selects nothing. When the user comes back, onResume redraws the lock
                        // tags.
                        VipActivity2.goToActivity(this@GameActivity, false, VipActivity.fromUnlock_model)
                        return@setOnClickListener
                    }
                }

                // Selecting only changes this adapter's index and redraws the lists. The model
                // itself is saved on Next or OK.
                selectIndex = position
                // Both lists are notified because this adapter may belong to either the inline
                // picker or the dialog.
                binding.modelRV.adapter?.notifyDataSetChanged()
                (this@GameActivity).apply {
                    switchModelDialog?.findViewById<RecyclerView>(R.id.switchModelRv)?.apply {
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Both lists are redrawn on every resume, so lock tags pick up VIP or unlock changes made in
     * other screens.
     */
    override fun onResume() {
        super.onResume()
        binding.modelRV.adapter?.notifyDataSetChanged()
        switchModelDialog?.findViewById<RecyclerView>(R.id.switchModelRv)?.apply {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Nothing here reacts to the notch top margin.
     */
    override fun onNotchTopMarginChange(topMargin: Int) {

    }

    companion object {
        /**
         * The picture's metaId is saved as true in UsageData. The previous handed-over model is
         * released and cleared before the new one is stored, and only then is the activity
         * started.
         */
        fun goToActivity(
            context: Context,
            canvasModel: CanvasModel,
            isReplay: Boolean,
            where: String
        ) {
            UsageData.INSTANCE.saveValue(canvasModel.pictureModel.metaId, true)
            Intent(context, GameActivity::class.java).apply {
                putExtra("isReplay", isReplay)
                putExtra("where", where)
                Constants.currentCanvasModel?.release()
                Constants.currentCanvasModel = null
                Constants.currentCanvasModel = canvasModel
                context.startActivity(this)
            }
        }
    }
}
