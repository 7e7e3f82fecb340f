/*
 * Draws a horizontal strip of makeup-step icons, with a white line behind them and an arrow over
 * the selected step. setDrawProgress builds the item list from a bit mask and sizes the view
 * through its layout params. setCurrentDrawCategoryType marks the previous step done, then selects
 * and starts the next one, and may run a callback. finish closes the current step. onDraw places
 * each item by reusing shared rects that are recomputed for each index.
 */
package com.sylaza.stylist.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import com.blankj.utilcode.util.ImageUtils
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R
import com.sylaza.stylist.giftboss.GiftbossManager

class MakeupProgressView : View {

    /**
     * Items are kept in the order setDrawProgress adds them, and the list index decides each
     * icon's horizontal slot.
     */
    private val makeupProgressItemList: MutableList<MakeupProgressItem> = mutableListOf()
    private val itemWidth = CustomApplication.context.resources.getDimensionPixelOffset(R.dimen.makeup_progress_itemWidth)
    private val itemHeight = CustomApplication.context.resources.getDimensionPixelOffset(R.dimen.makeup_progress_itemHeight)

    /**
     * This rect is reused for every item in onDraw, and refreshRect overwrites it per index, so it
     * only holds a valid value inside the drawing loop.
     */
    private var itemRect: Rect = Rect()
    private val arrowTopMargin = CustomApplication.context.resources.getDimensionPixelOffset(R.dimen.makeup_progress_arrowTopMargin)

    private val arrowWidth = CustomApplication.context.resources.getDimensionPixelOffset(R.dimen.makeup_progress_arrowWidth)
    private val arrowHeight = CustomApplication.context.resources.getDimensionPixelOffset(R.dimen.makeup_progress_arrowHeight)
    /**
     * This rect is derived from itemRect, so refreshArrowRect must run after refreshRect for the
     * same index.
     */
    private var arrowRect: Rect = Rect()

    private val space = CustomApplication.context.resources.getDimensionPixelOffset(R.dimen.makeup_progress_space)

    /**
     * This rect is rebuilt by setDrawProgress and stays empty until that method has run.
     */
    private var lineRect = Rect()
    private val linePaint = Paint()

    /**
     * The value -1 means no step is selected, and finish resets it to -1.
     */
    private var selectedMakeupType = -1
    /**
     * This field holds the last type that was counted; makeupCount starts at -1 so that the first
     * change of type only raises it to 0.
     */
    private var currentMakeupType = -1
    private var makeupCount = -1

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initViews()
    }

    private fun initViews() {
        linePaint.color = Color.WHITE
    }

    /**
     * The arrow is centred over the item and starts at the top of the view, inside the
     * arrowTopMargin band. For example, with itemRect.left 110, itemWidth 100 and arrowWidth 20,
     * the arrow spans 150 to 170.
     */
    private fun refreshArrowRect() {
        this.arrowRect.left = this.itemRect.left + (this.itemWidth - this.arrowWidth) / 2
        this.arrowRect.right = this.arrowRect.left + this.arrowWidth
        this.arrowRect.top = 0
        this.arrowRect.bottom = this.arrowRect.top + this.arrowHeight
    }

    /**
     * Each slot is one item width plus one gap to the right of the previous one. For example,
     * index 2 with itemWidth 100 and space 10 gives left 220 and right 320.
     */
    private fun refreshRect(index: Int) {
        this.itemRect.left = index * (this.itemWidth + this.space)
        this.itemRect.right = this.itemRect.left + this.itemWidth
        this.itemRect.top = this.arrowTopMargin
        this.itemRect.bottom = this.itemRect.top + this.itemHeight
    }

    /**
     * This marks the selected item done and clears the selection so no arrow is drawn;
     * currentMakeupType and makeupCount are left unchanged.
     */
    fun finish() {
        val item = this.makeupProgressItemList.filter { this.selectedMakeupType == it.makeupType }.firstOrNull()
        if (null != item) {
            item.done = true
        }

        this.selectedMakeupType = -1
        this.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The line is drawn first so the icons paint over it.
        canvas.drawRect(this.lineRect, this.linePaint)

        this.makeupProgressItemList.forEachIndexed { index, item ->
            this.refreshRect(index)

            // The selected state wins over done, and an item that matches none of the three
            // branches draws no icon.
            when {
                item.makeupType == this.selectedMakeupType -> {
                    this.refreshArrowRect()

                    canvas.drawBitmap(ImageUtils.getBitmap(item.highlightImage), null, this.itemRect, null)
                    canvas.drawBitmap(ImageUtils.getBitmap(R.mipmap.icon_progress_arrow), null, this.arrowRect, null)
                }
                item.done -> {
                    canvas.drawBitmap(ImageUtils.getBitmap(item.doneImage), null, this.itemRect, null)
                }
                !item.started -> {
                    canvas.drawBitmap(ImageUtils.getBitmap(item.defaultImage), null, this.itemRect, null)
                }
            }
        }
    }

    /**
     * The mask bits map to steps as follows: 0x1 foundation, 0x2 eye, 0x10 cheek, 0x20 lip, 0x40
     * hair, and 0x80 or 0x100 accessory. Items are added in this fixed order, so 0x22 gives eye
     * then lip.
     */
    fun setDrawProgress(drawProgress: Int) {
        val tempList: MutableList<MakeupProgressItem> = mutableListOf()

        if (drawProgress and 0x1 == 0x1) {
            val imageSourceCategory: Int = R.mipmap.icon_foundation_default
            val imageSourceSelected: Int = R.mipmap.icon_foundation_done
            val imageSourceDone: Int = R.mipmap.icon_foundation_highlight

            tempList.add(MakeupProgressItem(MakeupType.Fdy, imageSourceCategory, imageSourceSelected, imageSourceDone, false, false))
        }

        if (drawProgress and 0x2 == 0x2) {
            val imageSourceCategory: Int = R.mipmap.icon_eye_default
            val imageSourceSelected: Int = R.mipmap.icon_eye_done
            val imageSourceDone: Int = R.mipmap.icon_eye_highlight

            tempList.add(MakeupProgressItem(MakeupType.Eye, imageSourceCategory, imageSourceSelected, imageSourceDone, false, false))
        }

        if (drawProgress and 0x10 == 0x10) {
            val imageSourceCategory: Int = R.mipmap.icon_face_default
            val imageSourceSelected: Int = R.mipmap.icon_face_done
            val imageSourceDone: Int = R.mipmap.icon_face_highlight

            tempList.add(MakeupProgressItem(MakeupType.Cheek, imageSourceCategory, imageSourceSelected, imageSourceDone, false, false))
        }

        if (drawProgress and 0x20 == 0x20) {
            val imageSourceCategory: Int = R.mipmap.icon_lip_default
            val imageSourceSelected: Int = R.mipmap.icon_lip_done
            val imageSourceDone: Int = R.mipmap.icon_lip_highlight

            tempList.add(MakeupProgressItem(MakeupType.Lip, imageSourceCategory, imageSourceSelected, imageSourceDone, false, false))
        }

        if (drawProgress and 0x40 == 0x40) {
            val imageSourceCategory: Int = R.mipmap.icon_hair_default
            val imageSourceSelected: Int = R.mipmap.icon_hair_done
            val imageSourceDone: Int = R.mipmap.icon_hair_hihglight

            tempList.add(MakeupProgressItem(MakeupType.Hair, imageSourceCategory, imageSourceSelected, imageSourceDone, false, false))
        }

        // Either bit adds a single accessory item; setting both still adds only one.
        if (drawProgress and 0x80 == 0x80 || drawProgress and 0x100 == 0x100) {
            val imageSourceCategory: Int = R.mipmap.icon_accessories_default
            val imageSourceSelected: Int = R.mipmap.icon_accessories_done
            val imageSourceDone: Int = R.mipmap.icon_accessories_hihglight

            tempList.add(MakeupProgressItem(MakeupType.Accessory, imageSourceCategory, imageSourceSelected, imageSourceDone, false, false))
        }

        // Keep the status of items that are still shown
        this.makeupProgressItemList.forEach { oldItem ->
            tempList.firstOrNull { it.makeupType == oldItem.makeupType }?.copyStatus(oldItem)
        }

        // The old list is cleared only after the new items have read its status.
        this.makeupProgressItemList.clear()
        makeupProgressItemList.addAll(tempList)

        // The width is n icons plus n-1 gaps, so 3 items with itemWidth 100 and space 10 give 320.
        val width = this.itemWidth * makeupProgressItemList.size  + (this.makeupProgressItemList.size - 1) * this.space
        val height = this.itemHeight + this.arrowTopMargin

        layoutParams.let {
            it.width = width
            it.height = height

            // This makes a band as thick as space, centred on the icon row below the arrow margin
            // and spanning the full width.
            this.lineRect = Rect(0, (this.itemHeight - this.space) / 2 + this.arrowTopMargin, width, (this.itemHeight + this.space) / 2 + this.arrowTopMargin)
        }
    }

    /**
     * The drawCategoryType codes are mapped to makeup types; endFun may run once the selected type
     * changes.
     */
    fun setCurrentDrawCategoryType(drawCategoryType: Int, endFun: (()->Unit)? = null) {
        // Done
        val item = this.makeupProgressItemList.filter { this.selectedMakeupType == it.makeupType }.firstOrNull()
        if (null != item) {
            item.done = true
        }

        // Start new
        when (drawCategoryType) {
            -1, 1, 2, 3 -> this.selectedMakeupType = MakeupType.Eye
            4 -> this.selectedMakeupType = MakeupType.Lip
            6 -> this.selectedMakeupType = MakeupType.Eye
            7 -> this.selectedMakeupType = MakeupType.Cheek
            9 -> this.selectedMakeupType = MakeupType.Eye
            10 -> this.selectedMakeupType = MakeupType.Hair
            11, 12 -> this.selectedMakeupType = MakeupType.Accessory
            102, 103, 104 -> this.selectedMakeupType = MakeupType.Fdy
        }

        // A code missing from the when keeps the previous selection, so the item just marked done
        // is started again. A type that is not in the list starts nothing.
        val newMakeupItem = this.makeupProgressItemList.filter { this.selectedMakeupType == it.makeupType }.firstOrNull()
        if (null != newMakeupItem) {
            newMakeupItem.started = true
        }

        this.invalidate()

        // The count only advances when the type changes. For example, changes to eye, lip and
        // cheek give counts 0, 1 and 2. With inPaintByTime, endFun runs at lip and cheek;
        // otherwise it runs only at cheek.
        if (this.currentMakeupType != this.selectedMakeupType) {
            this.currentMakeupType = this.selectedMakeupType
            this.makeupCount += 1
            if (this.makeupCount > 0) {
                if (GiftbossManager.instance.switchersConfig.inPaintByTime) {
                    endFun?.invoke()
                } else {
                    if (makeupCount % 2 == 0) {
                        endFun?.invoke()
                    }
                }
            }
        }
    }
}
