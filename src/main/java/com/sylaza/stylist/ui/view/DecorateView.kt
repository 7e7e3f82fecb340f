/*
 * Shows three room upgrade buttons (mirror, decors, furniture), each with its current level and
 * the cash price of its next level, and lets the user buy an upgrade. refreshDecorateView reads
 * levels and money from UsageData and prices from ResourceManager, then stores each price and an
 * enabled flag in fields. The click listeners set up in init act on those stored values. A
 * successful click raises the level, deducts the price, refreshes the view and hands the bought
 * item to callback. While attached, the view refreshes on each RefreshMoneyEvent, and
 * prepareLoadAnimation plus startAnimation pop the buttons in one after another.
 */
package com.sylaza.stylist.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.mivalia.eyeArt.managers.EventLogger
import com.sylaza.stylist.R
import com.sylaza.stylist.databinding.ViewDecorateBinding
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.RefreshMoneyEvent
import com.sylaza.stylist.models.RoomDecorateItem
import com.sylaza.stylist.utils.showToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DecorateView : LinearLayout {

    /**
     * Receives the RoomDecorateItem just bought; when null, purchases still happen but nobody is
     * notified.
     */
    var callback: DecorateCallback? = null
    /**
     * Price of the next decors level as last computed by refreshDecorateView; 0 marks the maximum
     * level, and the click handler uses it both to deduct money and to pick the toast.
     */
    private var decorsNextLevelCash = 0
    private var furNextLevelCash: Int = 0
    private var mirrorNextLevelCash: Int = 0
    /**
     * Written by refreshDecorateView: false when the category is at its maximum level or money is
     * below the price, and read by the matching click listener.
     */
    private var mirrorEnable = true
    private var decorsEnable = true
    private var furEnable = true
    /**
     * Assigned in init, which every constructor calls, so it is set before any other member can
     * run.
     */
    private lateinit var binding: ViewDecorateBinding

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    /**
     * Entry currentLevel holds the price of the next level, and running past the list end returns
     * 0 to mean maximum. Example: three items and level 1 gives levelModels[1].cashCount, while
     * level 3 gives 0.
     */
    private fun cashCountWithCurrentLevel(
        currentLevel: Int,
        levelModels: List<RoomDecorateItem>
    ): Int {
        return if (levelModels.size > currentLevel) {
            levelModels[currentLevel].cashCount
        } else {
            0
        }
    }

    private fun init() {
        // attachToParent is true, so the inflated views become children of this LinearLayout.
        binding = ViewDecorateBinding.inflate(LayoutInflater.from(context), this, true)

        binding.run {
            binding.mirrorLayout.setOnClickListener {
                // The level is raised before the item lookup, so level minus one indexes the item
                // just bought, the same index whose price was cached. Example: level 2 becomes 3,
                // mirrorNextLevelCash (mirror[2].cashCount) is deducted, and tabAction gets
                // mirror[2].
                if (mirrorEnable) {
                    UsageData.INSTANCE.setMirrorLevel(UsageData.INSTANCE.mirrorLevel() + 1)
                    UsageData.INSTANCE.cutMoney(mirrorNextLevelCash)
                    tabAction(ResourceManager.roomDecorateModel().mirror[UsageData.INSTANCE.mirrorLevel() - 1])
                    EventLogger.UpgradeRoom("mirror" + UsageData.INSTANCE.mirrorLevel())
                } else {
                    // A disabled button with price 0 is at its maximum level; any other disabled
                    // state means money is short.
                    if (mirrorNextLevelCash == 0) {
                        showToast(context.getString(R.string.reached_max_level)
                        )
                    } else {
                        showToast(context.getString(R.string.not_enough_cash))
                    }
                }
            }
            // Same flow as the mirror listener, using the decors level, price and list.
            decorsLayout.setOnClickListener {
                if (decorsEnable) {
                    UsageData.INSTANCE.setDecorsLevel(UsageData.INSTANCE.decorsLevel() + 1)
                    UsageData.INSTANCE.cutMoney(decorsNextLevelCash)
                    tabAction(ResourceManager.roomDecorateModel().decors[UsageData.INSTANCE.decorsLevel() - 1])
                    EventLogger.UpgradeRoom("decors" + UsageData.INSTANCE.decorsLevel())
                } else {
                    if (decorsNextLevelCash == 0) {
                        showToast(context.getString(R.string.reached_max_level)
                        )
                    } else {
                        showToast(context.getString(R.string.not_enough_cash))
                    }
                }
            }
            // Same flow as the mirror listener, using the furniture level, price and list.
            furnitureLayout.setOnClickListener {
                if (furEnable) {
                    UsageData.INSTANCE.setFurnitureLevel(UsageData.INSTANCE.furnitureLevel() + 1)
                    UsageData.INSTANCE.cutMoney(furNextLevelCash)
                    tabAction(ResourceManager.roomDecorateModel().furniture[UsageData.INSTANCE.furnitureLevel() - 1])
                    EventLogger.UpgradeRoom("furniture" + UsageData.INSTANCE.furnitureLevel())
                } else {
                    if (furNextLevelCash == 0) {
                        showToast(context.getString(R.string.reached_max_level)
                        )
                    } else {
                        showToast(context.getString(R.string.not_enough_cash))
                    }
                }
            }
        }
    }

    /**
     * Refreshing first means labels, prices and enabled flags match the new level and reduced
     * money before the callback runs.
     */
    private fun tabAction(model: RoomDecorateItem) {
        refreshDecorateView()
        callback?.onDecorateClick(model)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering here and unregistering on detach ties the subscription to the window
        // lifetime; onRefreshMoney is the subscriber method EventBus needs to accept the
        // registration.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode is needed because refreshDecorateView updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshMoney(event: RefreshMoneyEvent) {
        refreshDecorateView()
    }

    fun prepareLoadAnimation() {
        // Shrinks each button to 1% so startAnimation can grow it from almost nothing;
        // startAnimation does not reset the scale itself, so call this first.
        binding.mirrorLayout.scaleX = 0.01f
        binding.mirrorLayout.scaleY = 0.01f
        binding.decorsLayout.scaleX = 0.01f
        binding.decorsLayout.scaleY = 0.01f
        binding.furnitureLayout.scaleX = 0.01f
        binding.furnitureLayout.scaleY = 0.01f
    }

    fun refreshDecorateView() {
        // Levels and money are read afresh on each call, so the view follows any change made
        // elsewhere through UsageData.
        val mirrorCurrentLevel: Int = UsageData.INSTANCE.mirrorLevel()
        val decorsCurrentLevel: Int = UsageData.INSTANCE.decorsLevel()
        val furCurrentLevel: Int = UsageData.INSTANCE.furnitureLevel()

        //money
        val money: Int = UsageData.INSTANCE.money()

        //mirror
        mirrorNextLevelCash = cashCountWithCurrentLevel(
            mirrorCurrentLevel,
            ResourceManager.roomDecorateModel().mirror
        )
        binding.mirrorLevel.text = "LV $mirrorCurrentLevel"
        // Price 0 shows the max label and disables the button. Otherwise the price is shown and
        // the button is disabled only when money is below it. Example: money 100 and price 150
        // shows 150 and disables it.
        if (mirrorNextLevelCash == 0) {
            binding.mirrorCash.text = context.getString(R.string.max)
            binding.mirrorBg.setImageResource(R.mipmap.room_btn_mirror_disabled)
            mirrorEnable = false
        } else {
            binding.mirrorCash.text = mirrorNextLevelCash.toString()
            if (money < mirrorNextLevelCash) {
                binding.mirrorBg.setImageResource(R.mipmap.room_btn_mirror_disabled)
                mirrorEnable = false
            } else {
                binding.mirrorBg.setImageResource(R.mipmap.room_btn_mirror)
                mirrorEnable = true
            }
        }

        //decors
        decorsNextLevelCash = cashCountWithCurrentLevel(
            decorsCurrentLevel,
            ResourceManager.roomDecorateModel().decors
        )

        // Same rules as the mirror block, applied to decors.
        binding.decorsLevel.text = "LV $decorsCurrentLevel"
        if (decorsNextLevelCash == 0) {
            binding.decorsCash.text = context.getString(R.string.max)
            binding.decorsBg.setImageResource(R.mipmap.room_btn_decors_disabled)
            decorsEnable = false
        } else {
            binding.decorsCash.text = decorsNextLevelCash.toString()
            if (money < decorsNextLevelCash) {
                binding.decorsBg.setImageResource(R.mipmap.room_btn_decors_disabled)
                decorsEnable = false
            } else {
                binding.decorsBg.setImageResource(R.mipmap.room_btn_decors)
                decorsEnable = true
            }
        }

        //furniture
        furNextLevelCash = cashCountWithCurrentLevel(
            furCurrentLevel,
            ResourceManager.roomDecorateModel().furniture
        )
        // Same rules as the mirror block, applied to furniture.
        binding.furnitureLevel.text = "LV $furCurrentLevel"
        if (furNextLevelCash == 0) {
            binding.furnitureCash.text = context.getString(R.string.max)
            binding.furnitureBg.setImageResource(R.mipmap.room_btn_furniture_disabled)
            furEnable = false
        } else {
            binding.furnitureCash.text = furNextLevelCash.toString()
            if (money < furNextLevelCash) {
                binding.furnitureBg.setImageResource(R.mipmap.room_btn_furniture_disabled)
                furEnable = false
            } else {
                binding.furnitureBg.setImageResource(R.mipmap.room_btn_furniture)
                furEnable = true
            }
        }
    }

    /**
     * Each button overshoots to 1.2x over 233 ms, then settles to 1x over 167 ms. Decors starts
     * 167 ms after mirror and furniture 334 ms after mirror, giving a staggered pop. handler is
     * the view's handler, which is null while the view is detached, so call this only once
     * attached.
     */
    fun startAnimation() {
        // mirror
        binding.mirrorLayout.animate()
            .scaleX(1.2f)
            .scaleY(1.2f)
            .setDuration(233)
            .withEndAction {
                binding.mirrorLayout.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(167)
                    .start()
            }
            .start()

        // decors
        handler.postDelayed({
            binding.decorsLayout.animate()
                .scaleX(1.2f)
                .scaleY(1.2f)
                .setDuration(233)
                .withEndAction {
                    binding.decorsLayout.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(167)
                        .start()
                }
                .start()
        }, 167)


        // Furniture
        handler.postDelayed({
            binding.furnitureLayout.animate()
                .scaleX(1.2f)
                .scaleY(1.2f)
                .setDuration(233)
                .withEndAction {
                    binding.furnitureLayout.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(167)
                        .start()
                }
                .start()
        }, (167 * 2).toLong())
    }
}
