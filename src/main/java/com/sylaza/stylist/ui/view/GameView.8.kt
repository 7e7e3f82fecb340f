package com.sylaza.stylist.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.mivalia.eyeArt.managers.EventLogger
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R
import com.sylaza.stylist.ad.AdsPlayManager
import com.sylaza.stylist.databinding.ItemToolSmallBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.HapticFeedbackHelper
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.EarringTexture
import com.sylaza.stylist.ui.VipActivity
import com.sylaza.stylist.ui.VipActivity2
import com.sylaza.stylist.utils.BindingViewHolder
import com.sylaza.stylist.utils.TextureDirPath
import com.sylaza.stylist.utils.showToast

class GameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseGameView(context, attrs, defStyle) {
    // Names of locked materials that have already been unlocked for a try
    val tryList: MutableList<String> = ArrayList()

    data class ToolModel(
        var imageName: String = "",
        var unlock:Boolean = true,
        var earringTexture: EarringTexture? = null,
        var fdyImage: Bitmap? = null,
        var new:Boolean = false,
        var watchVideo:Boolean = false,//是否需要video解锁
        var downloading :Boolean = false,//是否下载中
        var type:String = "free",
        var day: Int = 1
    )


    inner class ToolSmallAdapter: RecyclerView.Adapter<BindingViewHolder<ItemToolSmallBinding>>() {
        private var toolModeList: List<ToolModel> = listOf()
        private var padding = 0
        private var selectedIndex = -1
        private var clickSelectedIndex = -1

        @SuppressLint("NotifyDataSetChanged")
        fun updateList(list: List<ToolModel>) {
            this.toolModeList = list

            // Computed once from the screen width minus one 42dp item. A result of 0 is retried on
            // the next update.
            if (padding ==0){
                val targetWidth = CustomApplication.instance.resources.getDimension(R.dimen.dp_42).toInt()
                padding = Utils.calculateTotalPadding((CustomApplication.instance.resources.displayMetrics.widthPixels -targetWidth), 4, targetWidth, 11)
            }

            // Every row is rebound, which also refreshes the click positions captured below.
            notifyDataSetChanged()
        }

        // Only records the index. No rebind is triggered here.
        fun updateItemLoading(position: Int){
            selectedIndex = position
        }

        override fun getItemCount(): Int {
            return toolModeList.size
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ItemToolSmallBinding>, position: Int) {
            val toolModel = toolModeList[position]
            val binding = holder.binding
            val context = holder.itemView.context

            binding.root.setPadding(0,padding,0,0)

            if( position == clickSelectedIndex){
                binding.vSelf.visibility = View.VISIBLE
            }else{
                binding.vSelf.visibility = View.GONE
            }
            // new and onlyNew render identically, and both hide the lock/video badge.
            when(getNativeType(toolModel.type)){
                NativeType.new ->{
                    binding.ivNew.setImageResource(R.drawable.ic_tag_new)
                    binding.ivNew.visibility = View.VISIBLE
                    binding.ivVideo.visibility = View.GONE
                }
                NativeType.video -> {
                    binding.ivNew.setImageResource(R.drawable.ic_tag_video)
                    binding.ivNew.visibility = View.VISIBLE
                    binding.ivVideo.visibility = View.GONE
                }
                NativeType.lock -> {
                    binding.ivNew.visibility = View.GONE
                    binding.ivVideo.setImageResource(R.drawable.ic_lock)
                    binding.ivVideo.visibility = View.VISIBLE
                }
                NativeType.videoOnly -> {
                    binding.ivNew.visibility = View.GONE
                    binding.ivVideo.setImageResource(R.drawable.ic_tag_video)
                    binding.ivVideo.visibility = View.VISIBLE
                }
                NativeType.onlyNew ->{
                    binding.ivNew.setImageResource(R.drawable.ic_tag_new)
                    binding.ivNew.visibility = View.VISIBLE
                    binding.ivVideo.visibility = View.GONE
                }
                else ->{
                    binding.ivNew.visibility = View.GONE
                    binding.ivVideo.visibility = View.GONE
                }

            }



            // Checked first, so the "none" item shows its own icon in every category.
            if (toolModel.imageName == SettingManager.NONE_TOOL_ITEM) {
                binding.ivImage.setImageResource(R.drawable.game_fuck_none)
            } else if (currentZoneModel?.drawCategoryType == GPUImageFlverView.DrawCategoryType.hairStyle ){
                binding.ivImage.setImageResource(R.drawable.ic_baseline_face_24)
            }else if (currentZoneModel?.drawCategoryType == GPUImageFlverView.DrawCategoryType.clothes ){
                binding.ivImage.setImageResource(R.drawable.ic_clothes)
            } else {
                currentZoneModel?.let { zoneModel ->
                    binding.ivImage.display(context,"file:///android_asset/${TextureDirPath.imagePathByDrawCategoryType(drawCategoryType= zoneModel.drawCategoryType) }/${toolModel.imageName}")
                }
            }


            if (toolModel.downloading){
                binding.loadingAnimationView.visibility = View.VISIBLE
            }else{
                if (holder.binding.loadingAnimationView.isVisible){
                    // Runs only when the spinner is still showing and the download has ended. An
                    // unlocked video-type item that UsageData lists as unlocked completes its
                    // selection here. Any other item just hides the spinner.
                    if (toolModel.unlock && ((getNativeType(toolModel.type) === NativeType.videoOnly ||getNativeType(toolModel.type) === NativeType.video )&&  UsageData.INSTANCE.hasUnlockedMaterialName(toolModel.imageName))){
                        onSelectItem(toolModel,binding.loadingAnimationView, position)
                    }else{
                        binding.loadingAnimationView.visibility = View.GONE
                    }

                }
            }


            holder.itemView.setOnClickListener {
                // position is captured at bind time and relies on rows being rebound when the list
                // changes.
                onBindViewHolderClick(position,this@GameView,toolModel,binding)
            }
        }

        private fun onBindViewHolderClick(position: Int,thiz: GameView,toolModel:ToolModel,binding: ItemToolSmallBinding) {
            // Recorded before the loading check so the tapped row becomes the highlighted one even
            // when the tap is otherwise ignored.
            clickSelectedIndex = position
            HapticFeedbackHelper.clickVibrator()
            // selectedIndex is only set by updateItemLoading, so tapping the row already marked as
            // loading does nothing further.
            if (position == selectedIndex) {
                return
            }

            // For category 9 a config with unlockType 2 opens the VIP page unless noVip1 is on. In
            // that case the item needs a video unless UsageData already lists it as unlocked. The
            // flag is written into the shared ToolModel, so it persists for later taps.
            if (thiz.currentZoneModel?.drawCategoryType == 9 && !UsageData.INSTANCE.isVip){

                val config = GiftbossManager.instance.switchersConfig.eyelashUnlockConfig.firstOrNull{ toolModel.imageName == it.eyelashName }

                config?.let {
                    if (config.unlockType == 2){
                        if (!GiftbossManager.instance.switchersConfig.noVip1){
                            EventLogger.ClickVIPContent()
                            VipActivity2.goToActivity(thiz.context, false, VipActivity.fromUnlock_eyelash)
                            return
                        }else{
                            if (!UsageData.INSTANCE.hasUnlockedMaterialName(toolModel.imageName)){
                                toolModel.watchVideo = true
                            }
                        }
                    }
                }
            }

            // Locked category 13 items always send non-VIP users to the VIP page and never reach
            // the try-ad path below.
            if (thiz.currentZoneModel?.drawCategoryType == 13 && !toolModel.unlock && !UsageData.INSTANCE.isVip){
                EventLogger.ClickVIPContent()
                VipActivity2.goToActivity(thiz.context, false, VipActivity.fromUnlock_cloth)
                return
            }



            // Unlocked items go straight to selection unless a non-VIP user must watch a video
            // first. The ad kind depends on unlockRewardAd.
            if (toolModel.unlock) {

                if (!UsageData.INSTANCE.isVip && toolModel.watchVideo){


                    // The download starts before the ad-ready check, so it runs even when only the
                    // "not available" toast follows.
                    checkSelectDownload(toolModel)
                    if (GiftbossManager.instance.switchersConfig.unlockRewardAd){
                        if (!AdsPlayManager.instance.isRewardReady()){
                            thiz.showToast(thiz.resources.getString(R.string.video_not_available))
                            return
                        }
                        // canvasModel is asserted non-null here and throws when it is absent.
                        EventLogger.WatchAdUnlockMaterial1(thiz.canvasModel!!.pictureModel.day,getMaterialType())
                        //没有vip 需要弹出广告
                        AdsPlayManager.instance.playRewordAd(CustomApplication.activityList.firstOrNull()?:(thiz.context as Activity),UnlockOneRewardListener(thiz,this,toolModel,binding,position),"ad_unlockOne",true)
                        return
                    }else{
                        if (!AdsPlayManager.instance.isInterstitialReady()){
                            thiz.showToast(thiz.resources.getString(R.string.video_not_available))
                            return
                        }
                        EventLogger.WatchAdUnlockMaterial1(thiz.canvasModel!!.pictureModel.day,getMaterialType())
                        //没有vip 需要弹出广告
                        AdsPlayManager.instance.playInterstitialAd(CustomApplication.activityList.firstOrNull()?:(thiz.context as Activity),UnlockOneInterstitialListener(thiz,this,toolModel,binding,position),"ad_unlockOne")
                        return
                    }



                }
                onSelectItem(toolModel,binding.loadingAnimationView, position)
                return
            }

            // A locked item plays the try reward ad once unless its name is already in tryList.
            // VIP users, or items already tried, are selected directly.
            if (!thiz.tryList.contains(toolModel.imageName) && !UsageData.INSTANCE.isVip){

               if (!AdsPlayManager.instance.isRewardReady()){
                    thiz.showToast(thiz.resources.getString(R.string.video_not_available))
                    return
                }
                //没有vip 需要弹出广告
                AdsPlayManager.instance.playRewordAd(CustomApplication.activityList.firstOrNull()?:(thiz.context as Activity),UnlockTryRewardListener(thiz,this,toolModel,binding,position),"ad_unlockTry",true)
                return
            }

            onSelectItem(toolModel,binding.loadingAnimationView, position)
        }
        private fun checkSelectDownload(
            toolModel: ToolModel,
        ){



            currentZoneModel?.also {zoneModel->
                when (zoneModel.drawCategoryType) {
                    // These categories use one texture per item. Category 13 and any unlisted
                    // category start no download.
                    5, 6, 9, 10, 12 -> {
                        ResourceManager.downloadTextureImageAsync(
                            toolModel.imageName,
                            TextureDirPath.imagePathByDrawCategoryType(drawCategoryType= zoneModel.drawCategoryType)
                        )
                    }
                    // Nothing is downloaded when earringTexture is null.
                    11 ->{
                        // Earrings have separate textures for the right and the left ear
                        toolModel.earringTexture?.also {earringTexture->
                            ResourceManager.downloadTextureImageAsync(
                                earringTexture.rightImageName,
                                TextureDirPath.imagePathByDrawCategoryType(drawCategoryType= zoneModel.drawCategoryType)
                            )
                            ResourceManager.downloadTextureImageAsync(
                                earringTexture.leftImageName,
                                TextureDirPath.imagePathByDrawCategoryType(drawCategoryType= zoneModel.drawCategoryType)
                            )


                        }
                    }

                }
            }
        }


        private fun getMaterialType():String{
            // Stays empty for a null zone or an unlisted category.
            var materialType = ""
            currentZoneModel?.also {zoneModel->
                materialType =  when (zoneModel.drawCategoryType) {
                    6 ->{
                        "mt"
                    }
                    9 -> {
                        "eyelash"
                    }
                    10 ->{
                        "hairStyle"
                    }
                    11 ->{
                        "earring"
                    }
                    12 ->{
                        "necklace"
                    }
                    13 ->{
                        "clothes"
                    }
                    else -> {""}
                }
            }
            return materialType
        }

    }



}
