/*
 * Runs a drawing game on one CanvasModel that the caller hands over through the static
 * Constants.currentCanvasModel slot, not through the intent. goToActivity fills that slot and
 * onCreate reads it back, closing the screen at once if it is empty. Setup adds an optional banner
 * and binds the game view. When GiftbossManager's enableSelectModel1 switch is on, it also wires a
 * model picker, with an inline list and a reusable dialog that share ModelAdapter and save the
 * chosen model id to UsageData. Interstitial ads run at in-game pauses, before the finished result
 * goes to ShareActivity, and on leaving.
 */
package com.sylaza.stylist.ui

import android.annotation.SuppressLint
import android.app.Activity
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
import com.sylaza.stylist.databinding.ActivityDiyGameBinding
import com.sylaza.stylist.databinding.ItemModelBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.ui.view.BaseGameViewCallback
import com.sylaza.stylist.ui.view.lifecycle.LifecycleDialog
import com.sylaza.stylist.utils.BindingViewHolder
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.LogE
import com.sylaza.stylist.utils.addClickLeftScale
import com.sylaza.stylist.utils.addClickScale
import com.sylaza.stylist.utils.showToast

class DiyGameActivity : BaseActivity() {
    companion object {
        /**
         * Only one model can wait in the static slot. Any model already there is released before
         * the new one replaces it. Only the two flags go into the intent.
         */
        fun goToActivity(context: Context, canvasModel: CanvasModel, isReplay: Boolean, where: String) {
            val intent = Intent(context, DiyGameActivity::class.java).apply {
                putExtra("isReplay", isReplay)
                putExtra("where", where)
            }
            Constants.currentCanvasModel?.release()
            // 注意该环节传递数据的方式
            Constants.currentCanvasModel = null
            Constants.currentCanvasModel = canvasModel
            context.startActivity(intent)
        }
    }

    /**
     * Inflating the layout and calling setContentView both happen on first access, so the layout
     * reaches the screen only when setupViews first touches binding. The early-finish path in
     * onCreate never inflates it.
     */
    private val binding: ActivityDiyGameBinding by lazy {
        ActivityDiyGameBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    /**
     * Stays null for VIP users. It is kept so onDestroy can detach the listener and destroy the
     * banner.
     */
    private var adView: MaxAdView? = null

    /**
     * The banner view is sized to banner_height and loads at once, but adLayout becomes visible
     * only in onAdLoaded. The game view is also told the same height then, so it can make room
     * only when an ad actually arrived.
     */
    private fun addAdBanner() {
        if (UsageData.INSTANCE.isVip) return
        adView = MaxAdView(getString(R.string.banner_ad_id), this).apply {
            setListener(object : MaxAdViewAdListener {
                override fun onAdClicked(ad: MaxAd) {

                }

                override fun onAdCollapsed(ad: MaxAd) {

                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {

                }

                override fun onAdDisplayed(ad: MaxAd) {

                }

                override fun onAdExpanded(ad: MaxAd) {

                }

                override fun onAdHidden(ad: MaxAd) {

                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    LogE.log("Banner onAdLoadFailed: ${error.code} ${error.message}")
                }

                override fun onAdLoaded(ad: MaxAd) {
                    // A load can finish after the user has left. This check stops it from touching
                    // the views of a closing activity.
                    if (isFinishing) return
                    LogE.log("Banner onAdLoaded")
                    binding.adLayout.visibility = View.VISIBLE
                    binding.diyGameView.showAd(resources.getDimension(R.dimen.banner_height).toInt())
                }
            })
            val height = resources.getDimension(R.dimen.banner_height).toInt()
            setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
            binding.adLayout.addView(this)
            loadAd()
        }
    }

    /**
     * This screen ignores notch margin changes.
     */
    override fun onNotchTopMarginChange(topMargin: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The model comes only from the static slot. If that slot is empty, for example after the
        // process restarted, the screen closes before any layout is inflated.
        if (intent == null || Constants.currentCanvasModel == null) {
            finish()
            return
        }
        canvasModel = Constants.currentCanvasModel!!
        // A missing "where" extra is logged as an empty string.
        EventLogger.StartBonusLevel(intent?.getStringExtra("where") ?: "")

        setupViews()
    }

    private fun setupViews() {
        binding.backIv.apply {
            addClickScale()
            setOnClickListener {
                onBackPressed()
            }
        }

        addAdBanner()

        // With the switch on, the game view still starts at once, plus a button that opens the
        // picker dialog. With it off, only the game view is set up.
        if (GiftbossManager.instance.switchersConfig.enableSelectModel1 ) {
            setupSelectModelView()
        } else {
            setupGameView()
        }
    }

    /**
     * Built on the first showSelectModelDialog call and reused afterwards. Later openings keep the
     * list order from the first build and the last selection made in it.
     */
    private var switchModelDialog : LifecycleDialog? = null

    @SuppressLint("NotifyDataSetChanged")
    private fun showSelectModelDialog() {
        // Captured by the item decoration below, so it can tell which position is the last one.
        var dataList : IntArray?
        if (switchModelDialog == null) {
            val context = this@DiyGameActivity
            val lifecycle = context.lifecycle
            switchModelDialog = LifecycleDialog(context, lifecycle).apply {
                setContentView(R.layout.dialog_switch_model)

                findViewById<View>(R.id.switchModelOk).apply {
                    addClickScale()
                    setOnClickListener {
                        switchModelDialog?.dismiss()
                        // The chosen id comes from the dialog adapter's selectIndex. Nothing is
                        // saved if the list is null. refreshModel then redraws the game with
                        // whatever model is now current.
                        val dialogRv = switchModelDialog!!.findViewById<RecyclerView>(R.id.switchModelRv)
                        val dialogAdapter = dialogRv.adapter as ModelAdapter
                        dialogAdapter.dataList?.get(dialogAdapter.selectIndex)?.let {
                            UsageData.INSTANCE.setCurrentModel(it)
                            EventLogger.ChooseModel(it)
                        }
                        binding.diyGameView.refreshModel()
                    }
                }
            }
            switchModelDialog!!.findViewById<RecyclerView>(R.id.switchModelRv)?.let {
                it.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                ModelAdapter().apply {
                    // Model ids in display order, where id 4 appears only when canUseBlackModel is
                    // true. The current model then moves to the front, so selectIndex 0 marks it.
                    // For example, [1,5,2,0,3] with current 2 becomes [1,5,0,3] and then
                    // [2,1,5,0,3]. An id missing from the list is still put in front.
                    val list = if (UsageData.INSTANCE.canUseBlackModel()) {
                        intArrayOf(1,4,5,2,0,3)
                    } else {
                        intArrayOf(1,5,2,0,3)
                    }.toMutableList()
                    val current = UsageData.INSTANCE.currentModel()
                    list.remove(current)
                    list.add(0, current)
                    dataList = list.toIntArray()
                    this.dataList = dataList
                }.also { adapter ->
                    it.adapter = adapter
                }
                it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // The first item gets choose_model_padding on the left. The last gets
                        // choose_model_space on the left and padding on the right. Every other
                        // item gets space on the left only. With five items, position 0 gets
                        // padding, positions 1 to 3 get space, and position 4 gets space plus
                        // right padding.
                        when (parent.getChildAdapterPosition(view)) {
                            0 -> {
                                outRect.left = it.resources.getDimensionPixelOffset(R.dimen.choose_model_padding)
                            }
                            dataList!!.size-1 -> {
                                outRect.left = it.resources.getDimensionPixelOffset(R.dimen.choose_model_space)
                                outRect.right = it.resources.getDimensionPixelOffset(R.dimen.choose_model_padding)
                            }
                            else -> {
                                outRect.left = it.resources.getDimensionPixelOffset(R.dimen.choose_model_space)
                            }
                        }
                    }
                })
            }
        }
        switchModelDialog?.show()
    }

    /**
     * The inline picker layout and its next button are hidden here. The game view and switch
     * button are shown instead, yet the inline list is still filled and the next button still
     * wired.
     */
    private fun setupSelectModelView() {
        binding.run {
            switchModelIv.visibility = View.VISIBLE
            chooseModelLayout.visibility = View.GONE
            chooseModelNextIv.visibility = View.GONE
            diyGameView.visibility = View.VISIBLE
            setupGameView()

            switchModelIv.apply {
                addClickLeftScale()
                setOnClickListener {
                    showSelectModelDialog()
                }
            }

            chooseModelNextIv.apply {
                addClickScale()
                setOnClickListener {
                    val adapter = modelRV.adapter as ModelAdapter
                    adapter.dataList?.get(adapter.selectIndex)?.let {
                        UsageData.INSTANCE.setCurrentModel(it)
                        EventLogger.ChooseModel(it)
                    }
                    // Saves the selection, then resets the canvas with initDefault and binds it
                    // again. setupGameView also replaces the callback on each call.
                    canvasModel.initDefault()
                    setupGameView()
                }
            }
            modelRV.layoutManager = LinearLayoutManager(this@DiyGameActivity, RecyclerView.HORIZONTAL, false)
            ModelAdapter().apply {
                val list = if (UsageData.INSTANCE.canUseBlackModel()) {
                    intArrayOf(1,4,5,2,0,3)
                } else {
                    intArrayOf(1,5,2,0,3)
                }.toMutableList()
                // On a first run with no stored model, the first list entry, model 1, becomes
                // current before the list is reordered.
                if (!UsageData.INSTANCE.hasKey("currentModel")) {
                    UsageData.INSTANCE.setCurrentModel(list[0])
                }
                val current = UsageData.INSTANCE.currentModel()
                list.remove(current)
                list.add(0, current)
                dataList = list.toIntArray()
            }.also { adapter ->
                modelRV.adapter = adapter
            }
            modelRV.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val adapter = parent.adapter as ModelAdapter
                    // Unlike the dialog's decoration, this one reads the list from the adapter on
                    // each call. If that list is null, it returns and adds no offsets.
                    val dataList = adapter.dataList ?: return
                    when (parent.getChildAdapterPosition(view)) {
                        0 -> {
                            outRect.left = resources.getDimensionPixelOffset(R.dimen.choose_model_padding)
                        }
                        dataList.size-1 -> {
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

    /**
     * Binds the shared canvasModel to the view together with this activity's lifecycle. The redraw
     * callback skips invalidate while the activity is finishing.
     */
    private fun setupGameView() {
        binding.diyGameView.apply {
            bindCanvasModel(this@DiyGameActivity.canvasModel, this@DiyGameActivity.lifecycle) {
                if (!isFinishing) invalidate()
            }
            callback = object : BaseGameViewCallback {
                // The drawing continues only through endFun. It runs on both a failed play and the
                // ad closing, so one of those must fire or the game waits.
                override fun onShowAd(endFun: (() -> Unit)?) {
                    // Ads are shown from the first entry in CustomApplication.activityList, or
                    // from this activity when that list is empty.
                    val activity = CustomApplication.activityList.firstOrNull() ?: this@DiyGameActivity
                    AdsPlayManager.instance.playInterstitialAd(
                        activity,
                        GiftbossManager.instance.videoConfig.ad_inPainting!!,
                        object : UserADListener {
                            override fun onPlayFailed(error: String) {
                                endFun?.invoke()
                            }

                            override fun onHidden() {
                                endFun?.invoke()
                            }
                        },
                        "ad_inPainting",
                        true
                    )
                }

                override fun onEndFinishAnimation(
                    eyeOn: Bitmap?,
                    eyeOff: Bitmap?
                ) {
                    // No finish ad is shown once the activity is closing. Otherwise both a failed
                    // play and a closed ad lead to the share screen with the two bitmaps.
                    if (isFinishing) return
                    val activity = CustomApplication.activityList.firstOrNull() ?: this@DiyGameActivity
                    AdsPlayManager.instance.playInterstitialAd(
                        activity,
                        GiftbossManager.instance.videoConfig.ad_finish!!,
                        object : UserADListener {
                            override fun onPlayFailed(error: String) {
                                goToShare(eyeOn, eyeOff)
                            }

                            override fun onHidden() {
                                goToShare(eyeOn, eyeOff)
                            }
                        },
                        "ad_finish",
                        true
                    )
                }

                // Called by the game view to remove the model switch button.
                override fun onHideSwitchModel() {
                    this@DiyGameActivity.binding.switchModelIv.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Hands the same canvasModel and both bitmaps to ShareActivity, with the last flag set to
     * false.
     */
    private fun goToShare(eyeOn: Bitmap?, eyeOff: Bitmap?) {
        ShareActivity.goToActivity(
            this,
            canvasModel,
            eyeOn,
            eyeOff,
            false
        )
    }

    override fun onBackPressed() {
        // Back does nothing while frozenCanvas is true. Otherwise the return ad is started with no
        // listener, the current step is logged, and the activity leaves at once without waiting
        // for the ad.
        if (binding.diyGameView.frozenCanvas) return
        val activity = CustomApplication.activityList.firstOrNull() ?: this@DiyGameActivity
        AdsPlayManager.instance.playInterstitialAd(
            activity,
            GiftbossManager.instance.videoConfig.ad_returnHome!!,
            null,
            "ad_returnHome",
            true
        )
        EventLogger.DIYClickQuit(binding.diyGameView.getStep())
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Rebinds both lists, so the lock tags and selection reflect changes made while away, such
        // as after the VIP screen. The dialog list is refreshed only if the dialog was ever built.
        binding.modelRV.adapter?.notifyDataSetChanged()
        switchModelDialog?.findViewById<RecyclerView>(R.id.switchModelRv)?.adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // The game view is released, and the banner is detached and destroyed before the
        // superclass teardown.
        binding.diyGameView.release()
        adView?.run {
            setListener(null)
            destroy()
        }
        super.onDestroy()
    }

    /**
     * Inner class, so it can reach binding and switchModelDialog. selectIndex is a position in
     * dataList, not a model id. The inline list and the dialog each hold their own instance and
     * selection, but every click refreshes both lists.
     */
    inner class ModelAdapter : RecyclerView.Adapter<BindingViewHolder<ItemModelBinding>>() {
        var selectIndex = 0
        var dataList: IntArray? = null

        override fun getItemCount(): Int {
            return dataList?.size ?: 0
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<ItemModelBinding> {
            return BindingViewHolder(ItemModelBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: BindingViewHolder<ItemModelBinding>, @SuppressLint("RecyclerView") position: Int) {
            holder.binding.apply {
                // The item at selectIndex shows the selected background and check mark. Every
                // other item is reset to the default look, since holders are recycled.
                if (position == selectIndex) {
                    itemModelBg.setImageResource(R.mipmap.bg_choose_selected)
                    selected.visibility = View.VISIBLE
                } else {
                    itemModelBg.setImageResource(R.mipmap.bg_choose_default)
                    selected.visibility = View.GONE
                }

                vipTag.visibility = View.GONE
                // A null list shows the model 0 preview. Model 5 carries a lock tag. With noVip1
                // on, an ad-unlock tag shows until the "Model5" flag is saved. Otherwise a VIP tag
                // shows for non-VIP users. Ids outside 0 to 5 leave the preview image as it was.
                when (dataList?.get(position) ?: 0) {
                    0 -> preview.setImageResource(R.mipmap.model0_preview)
                    1 -> preview.setImageResource(R.mipmap.model1_preview)
                    2 -> preview.setImageResource(R.mipmap.model2_preview)
                    3 -> preview.setImageResource(R.mipmap.model3_preview)
                    4 -> preview.setImageResource(R.mipmap.model4_preview)
                    5 -> {
                        preview.setImageResource(R.mipmap.model5_preview)
                        if (GiftbossManager.instance.switchersConfig.noVip1) {
                            vipTag.setImageResource(R.mipmap.img_diy_ad_unlock)
                            vipTag.visibility = if (UsageData.INSTANCE.getBoolValue("Model5")) View.GONE else View.VISIBLE
                        } else {
                            vipTag.setImageResource(R.mipmap.img_diy_vip_unlock)
                            vipTag.visibility = if (!UsageData.INSTANCE.isVip) View.VISIBLE else View.GONE
                        }
                    }
                }
                // The listener holds the position it was bound with. This works because every
                // selection change calls notifyDataSetChanged, which binds fresh listeners.
                holder.itemView.setOnClickListener {
                    if (position == selectIndex) return@setOnClickListener
                    // Only model 5 is gated, and only for non-VIP users. With noVip1 on, an
                    // already unlocked model is selected; otherwise a rewarded ad plays if one is
                    // ready, or a toast appears. With noVip1 off, the VIP screen opens and the
                    // selection stays as it was.
                    if (dataList?.get(position) == 5 && !UsageData.INSTANCE.isVip) {
                        if (GiftbossManager.instance.switchersConfig.noVip1) {
                            if (UsageData.INSTANCE.getBoolValue("Model5")) {
                                selectIndex = position

                                binding.modelRV.adapter?.notifyDataSetChanged()
                                switchModelDialog?.findViewById<RecyclerView>(R.id.switchModelRv)?.adapter?.notifyDataSetChanged()
                            } else {
                                if (AdsPlayManager.instance.isRewardReady) {
                                    val activity = CustomApplication.activityList.firstOrNull() ?: this@DiyGameActivity
                                    AdsPlayManager.instance.playRewordAd(activity, object : UserADListener {
                                        override fun onPlayFailed(error: String) {

                                        }

                                        // Only a granted reward unlocks model 5. A failed play
                                        // changes nothing.
                                        override fun onReward() {
                                            UsageData.INSTANCE.saveValue("Model5", true)
                                            selectIndex = position
                                            this@DiyGameActivity.binding.modelRV.adapter?.notifyDataSetChanged()
                                            switchModelDialog?.findViewById<RecyclerView>(R.id.switchModelRv)?.adapter?.notifyDataSetChanged()
                                        }
                                    }, "ad_model", false)
                                } else {
                                    it.showToast(getString(R.string.video_not_available))
                                }
                            }
                            return@setOnClickListener
                        } else {

                            EventLogger.ClickVIPContent()
                            VipActivity2.goToActivity(this@DiyGameActivity, false, VipActivity.fromUnlock_model)
                            return@setOnClickListener
                        }
                    }
                    // Only the on-screen selection changes here. The model id is saved when the OK
                    // button in the dialog or the next button is pressed.
                    selectIndex = position

                    binding.modelRV.adapter?.notifyDataSetChanged()
                    switchModelDialog?.findViewById<RecyclerView>(R.id.switchModelRv)?.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Assigned in onCreate from the static slot, so any read before that assignment throws.
     */
    private lateinit var canvasModel: CanvasModel
}
