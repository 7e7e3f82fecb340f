/*
 * Shows the player's finished pictures in a grid under a collapsing header with the username, post
 * count and like count, and lets them share or replay those pictures. When the activity is
 * created, setupViews builds the list: it takes the resource models marked finished, orders them
 * by the finished-id list, inserts each day's DIY entries after that day's picture, reverses the
 * result and hands it to ArtworkAdapter. Replaying goes through prepareGoToGame, which either
 * opens GameActivity at once or starts a zip download and stores the model in downloadModel. The
 * two @Subscribe handlers compare later download events against downloadModel. The header share
 * button uses shareBitmap to draw a fixed-size summary image of the header, the stats and the
 * first six grid items, saves it as a PNG and shares the file.
 */
package com.sylaza.stylist.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mivalia.eyeArt.managers.EventLogger
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.appbar.AppBarLayout
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R
import com.sylaza.stylist.ad.AdsPlayManager
import com.sylaza.stylist.databinding.ActivityArtWorkBinding
import com.sylaza.stylist.databinding.ItemArtworkBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.DownloadFailedEvent
import com.sylaza.stylist.models.DownloadSucceedEvent
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.ui.view.DownloadingDialog
import com.sylaza.stylist.ui.view.LoadingDialog
import com.sylaza.stylist.ui.view.lifecycle.LifecycleDialog
import com.sylaza.stylist.utils.BindingViewHolder
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.CustomUtils
import com.sylaza.stylist.utils.addClickScale
import com.sylaza.stylist.utils.addScaleAnimation
import com.sylaza.stylist.utils.roundRadius
import com.sylaza.stylist.utils.shareMore

import kotlin.math.abs
import kotlin.math.roundToInt

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ArtWorkActivity : BaseActivity() {
    /**
     * Each dialog field starts null, is built on first use by its show method, and is then reused
     * for the life of the activity.
     */
    private var shareDialog: LifecycleDialog? = null
    private var registerAccountNameDialog: LifecycleDialog? = null
    private var networkErrorDialog: LifecycleDialog? = null
    /**
     * The picture whose zip download is pending; the download event handlers act only on events
     * whose metaId matches it, and clear it once they have handled one.
     */
    private var downloadModel: PictureModel? = null
    private var loadingDialog: LoadingDialog? = null
    private var downloadingDialog: DownloadingDialog? = null

    /**
     * The first access inflates the layout and calls setContentView, so the first use of binding
     * in setupViews is what attaches the layout to the window.
     */
    private val binding: ActivityArtWorkBinding by lazy {
        ActivityArtWorkBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    companion object {
        fun goToActivity(context: Context) {
            context.startActivity(Intent(context, ArtWorkActivity::class.java))
        }
    }

    /**
     * dataList is empty until the block posted from setupViews runs, and shareBitmap reads
     * adapter.itemCount and dataList, so a share made before then draws zero posts and no
     * pictures.
     */
    private var adapter: ArtworkAdapter = ArtworkAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    /**
     * Shows the loading dialog and builds a CanvasModel when resources are ready, then passes the
     * callback's argument to GameActivity and closes this screen; otherwise it switches to the
     * download path.
     */
    private fun prepareGoToGame(model: PictureModel) {
        if (model.resourceReady()) {
            showLoadingDialog()
            CanvasModel(model) {
                // The elvis branch repeats the navigation when loadingDialog is null or when
                // dismissDelay yields null.
                loadingDialog?.dismissDelay {
                    GameActivity.goToActivity(this, it, true,"list")
                    finish()
                } ?: kotlin.run {
                    GameActivity.goToActivity(this, it, true,"list")
                    finish()
                }
            }
        } else {
            // Records the model after starting the download so that onDownloadSucceedEvent or
            // onDownloadFailedEvent can match the result by metaId.
            showDownloadingDialog(model.metaId)
            ResourceManager.downloadZipResource(model)
            downloadModel = model
        }
    }

    private fun setupViews() {
        with(binding) {
            usernameTv.text = UsageData.INSTANCE.getString("key_username", getString(R.string.default_user_name))
            usernameEdit.setOnClickListener {
                showRegisterAccountNameDialog()
            }
            // Fades the header in steps of 0.1; for example, total 300 with offset -150 gives
            // (-1500/300).roundToInt() = -5, abs 5, alpha 0.5, and a full collapse at -300 gives
            // alpha 0.
            appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
                val total = layout.totalScrollRange
                // At zero offset the header is set fully opaque directly, without the division.
                if (verticalOffset == 0) {
                    gameHeaderIv.alpha = 1f
                    gameHeaderDataLayout.alpha = 1f
                } else {
                    val alpha = abs((verticalOffset * 10f / total).roundToInt()) / 10f
                    gameHeaderIv.alpha = 1 - alpha
                    gameHeaderDataLayout.alpha = 1 - alpha
                }
            })
            backIv.addScaleAnimation()
            backIv.setOnClickListener {
                onBackPressed()
            }
            shareIv.addScaleAnimation()
            // Deletes any earlier share file before saving the new PNG to the same fixed path,
            // then shares that path and logs the event.
            shareIv.setOnClickListener {
                FileUtils.delete(Constants.ARTWORK_SHARE_PATH)
                ImageUtils.save(shareBitmap(), Constants.ARTWORK_SHARE_PATH, Bitmap.CompressFormat.PNG)
                Constants.ARTWORK_SHARE_PATH.shareMore(this@ArtWorkActivity)
                EventLogger.ShareList()
            }
            // Tablets get four columns and other devices three; the item decoration below relies
            // on this same spanCount.
            val spanCount = if (CustomUtils.isPad()) 4 else 3
            artworkRv.layoutManager = GridLayoutManager(this@ArtWorkActivity, spanCount, RecyclerView.VERTICAL, false)
            artworkRv.adapter = adapter
            val padding = SizeUtils.dp2px(if (CustomUtils.isPad()) 15f else 10f)
            val width = resources.getDimension(R.dimen.item_artwork_width)
            // maxSpace is the screen width left over after spanCount items of the fixed item
            // width, and space is that amount split into (spanCount+1)*2 parts.
            val maxSpace = ScreenUtils.getScreenWidth() - width * spanCount
            // Example: a 1080 px screen, 300 px items and 3 columns give maxSpace 180 and space
            // 180/8 = 22.5, truncated to 22.
            val space = (maxSpace / ((spanCount+1) * 2)).toInt()
            artworkRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val pos = parent.getChildAdapterPosition(view)
                    // Every item gets left + right = maxSpace/spanCount, so all cells have the
                    // same width; with the numbers above the columns get left/right 44/16, 28/32
                    // and 12/48, so the outer edges and the gaps between columns each come to
                    // about 2*space.
                    val left = (pos % spanCount * (2 * space - maxSpace / spanCount) + 2 * space).toInt()
                    val right = (maxSpace / spanCount - left).toInt()
                    // Only the first row gets top padding, and every row gets bottom padding, so
                    // vertical gaps between rows equal padding.
                    val top = if (pos / spanCount == 0) padding else 0
                    val bottom = padding
                    outRect.top = top
                    outRect.bottom = bottom
                    outRect.left = left
                    outRect.right = right
                }

            })
            likeNumTv.text = CustomUtils.formattedCashCount(UsageData.INSTANCE.getIntValue("key_like_count"))
            // Builds the list in a later main-thread message instead of inline during onCreate.
            Handler(Looper.getMainLooper()).post {
                // Keeps only the resource models whose metaId is recorded as finished.
                val finishedModels = ResourceManager.resourceModel().resouces.filter {
                    UsageData.INSTANCE.hasFinishedMetaId(it.metaId)
                }.toMutableList()
                val allIds = UsageData.INSTANCE.finishedMetaIds()
                // Orders the models by where their id sits in finishedMetaIds; an id missing from
                // that list would get index -1 and sort first.
                finishedModels.sortBy {
                    allIds.indexOf(it.metaId)
                }
                // Maps day to model; when two finished models share a day, the later one in the
                // list wins.
                val finishedModelsMap = finishedModels.associateBy { it.day }
                // Each DIY id is split on "_": the third part must parse as an int and is passed
                // to diyPictureModel, and the first part is the grouping key. An id with fewer
                // than three parts or a non-numeric part throws here.
                val finishedDiyModels = UsageData.INSTANCE.finishedDiyMetaIds().map {
                    val idDays = it.split("_")
                    PictureModel.diyPictureModel(it, idDays[2].toInt())
                }.groupBy {  it.metaId.split("_")[0] }
                // Each day's DIY pictures go right after that day's finished picture
                finishedDiyModels.keys.forEach { key ->
                    val day = key.toInt()
                    // The first key part must parse as an int. Days with no finished picture drop
                    // their DIY entries, and indexOf is taken fresh for each day because earlier
                    // insertions shift positions.
                    finishedModelsMap[day]?.let {
                        val index = finishedModels.indexOf(it)
                        finishedModels.addAll(index + 1, finishedDiyModels[key]?: arrayListOf())
                    }
                }
                // Reversing puts the end of the sorted list first in the grid, so each day's DIY
                // entries now appear just before their finished picture; the post count includes
                // DIY entries.
                adapter.dataList = finishedModels.reversed()
                adapter.notifyDataSetChanged()
                postNumTv.text = adapter.itemCount.toString()
            }
        }
    }

    /**
     * Inner class so that item clicks can call the activity's showShareDialog.
     */
    inner class ArtworkAdapter : RecyclerView.Adapter<BindingViewHolder<ItemArtworkBinding>>() {
        var dataList: List<PictureModel> = listOf()
        override fun getItemCount(): Int = dataList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ItemArtworkBinding> {
            return BindingViewHolder(ItemArtworkBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        /**
         * Both branches set all four views, so a recycled holder never keeps the DIY or non-DIY
         * styling of the item it showed before.
         */
        override fun onBindViewHolder(holder: BindingViewHolder<ItemArtworkBinding>, position: Int) {
            val model = dataList[position]
            with(holder.binding) {
                if (model.isDiy) {
                    bg.setBackgroundResource(R.mipmap.bonus_picture_bg_img)
                    likeBg.setBackgroundResource(R.mipmap.img_bg_bonus_like)
                    cover.visibility = View.VISIBLE
                    tag.visibility = View.VISIBLE
                } else {
                    bg.setBackgroundResource(R.mipmap.game_picture_bg)
                    likeBg.setBackgroundResource(R.mipmap.img_bg_like)
                    cover.visibility = View.GONE
                    tag.visibility = View.GONE
                }
                // BitmapFactory.decodeFile returns null for a missing or unreadable file, and the
                // image view is then left empty.
                image.setImageBitmap(BitmapFactory.decodeFile(model.savedThumbImagePath()))
                likesTv.text = model.heartCount.toString()
                root.setOnClickListener {
                    showShareDialog(model)
                }
            }
        }
    }

    /**
     * Draws a 375x667 dp summary card. Positions are in dp, and dp2px converts each one
     * separately, so sums of converted values can be off by a pixel from converting the sum.
     */
    private fun shareBitmap(): Bitmap {
        val shareBitmap = Bitmap.createBitmap(
            SizeUtils.dp2px(375f),
            SizeUtils.dp2px(667f),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(shareBitmap)
        // Vertical gradient from the top edge to the bottom edge, clamped at both ends.
        val gradientColorArray = intArrayOf(
            Color.parseColor("#FFDACC"),Color.parseColor("#FFEAE2")
        )
        val gradientColorPosition = floatArrayOf(0f,1f)
        val mLinearGradient = LinearGradient(
            0f,
            0f,
            0f,
            shareBitmap.height.toFloat(),
            gradientColorArray,
            gradientColorPosition,
            Shader.TileMode.CLAMP
        )
        val paint = Paint()
        paint.shader = mLinearGradient
        paint.isAntiAlias = true
        canvas.drawRect(
            0f,
            0f,
            shareBitmap.width.toFloat(),
            shareBitmap.height.toFloat(),
            paint
        )
        // Image: Header BG
        val gameHeaderBgBitmap = getDrawable(R.mipmap.game_header_bg)!!.toBitmap()
        // Stretches the header background into the full width and the top 281 dp.
        canvas.drawBitmap(
            gameHeaderBgBitmap,
            null,
            Rect(0,0,shareBitmap.width,SizeUtils.dp2px(281f)),
            null
        )
        // Image: Header Portrait
        val gameHeaderBitmap = getDrawable(R.mipmap.game_header)!!.toBitmap()
        // The portrait is 90 dp wide, centred horizontally, and spans 43 dp to 140 dp from the
        // top.
        canvas.drawBitmap(
            gameHeaderBitmap,
            null,
            Rect(
                shareBitmap.width/2 - SizeUtils.dp2px(45f),
                SizeUtils.dp2px(43f),
                shareBitmap.width/2 + SizeUtils.dp2px(45f),
                SizeUtils.dp2px(140f)
            ),
            null
        )
        // Text: username
        val textPaint = Paint().apply {
            typeface = ResourcesCompat.getFont(this@ArtWorkActivity, R.font.baloo_regular)
            color = Color.WHITE
            isAntiAlias = true
            setShadowLayer(
                SizeUtils.dp2px(3f).toFloat(),
                0f,
                SizeUtils.dp2px(2f).toFloat(),
                resources.getColor(R.color.room_heard_shadow)
            )
            textSize = SizeUtils.dp2px(24f).toFloat()
        }
        var text = UsageData.INSTANCE.getString("key_username", getString(R.string.default_user_name))!!
        // drawText takes a baseline y; since fontMetrics.top is negative, subtracting it places
        // the top of the text at 144 dp.
        canvas.drawText(
            text,
            (shareBitmap.width - textPaint.measureText(text)) / 2f,
            SizeUtils.dp2px(144f) - textPaint.fontMetrics.top,
            textPaint
        )
        textPaint.textSize = SizeUtils.dp2px(12f).toFloat()
        text = getString(R.string.beauty_stylist)
        canvas.drawText(
            text,
            (shareBitmap.width - textPaint.measureText(text)) / 2f,
            SizeUtils.dp2px(175f) - textPaint.fontMetrics.top,
            textPaint
        )
        // Text: stats
        textPaint.textSize = SizeUtils.dp2px(26f).toFloat()
        text = adapter.itemCount.toString()
        val postNumTextWidth = textPaint.measureText(text)
        // The post count is right-aligned so that it ends 60 dp left of the centre line, that is
        // at (width - 120 dp) / 2.
        canvas.drawText(
            text,
            (shareBitmap.width - SizeUtils.dp2px(120f)) / 2f - postNumTextWidth,
            SizeUtils.dp2px(206f) - textPaint.fontMetrics.top,
            textPaint
        )
        textPaint.textSize = SizeUtils.dp2px(14f).toFloat()
        // Alpha 191 out of 255 draws the labels at about 75% opacity; it is set back to 255 before
        // the like count.
        textPaint.alpha = 191
        text = getString(R.string.posts)
        // Centres the label under the post count: the number spans from (W-120dp)/2 - n to
        // (W-120dp)/2, so the label starts at (W - 120dp - n - labelWidth)/2.
        canvas.drawText(
            text,
            (shareBitmap.width - SizeUtils.dp2px(120f) - textPaint.measureText(text) - postNumTextWidth) / 2f,
            SizeUtils.dp2px(240f) - textPaint.fontMetrics.top,
            textPaint
        )
        textPaint.textSize = SizeUtils.dp2px(26f).toFloat()
        textPaint.alpha = 255
        text = CustomUtils.formattedCashCount(UsageData.INSTANCE.getIntValue("key_like_count"))
        val likeNumTextWidth = textPaint.measureText(text)
        // The like count starts 60 dp right of the centre line, mirroring the post count.
        canvas.drawText(
            text,
            (shareBitmap.width + SizeUtils.dp2px(120f)) / 2f,
            SizeUtils.dp2px(206f) - textPaint.fontMetrics.top,
            textPaint
        )
        textPaint.textSize = SizeUtils.dp2px(14f).toFloat()
        textPaint.alpha = 191
        text = getString(R.string.likes)
        // Centres the label under the like count, whose midpoint is ((W + 120dp)/2 + likeWidth/2).
        canvas.drawText(
            text,
            (shareBitmap.width + SizeUtils.dp2px(120f) - textPaint.measureText(text) + likeNumTextWidth) / 2f,
            SizeUtils.dp2px(240f) - textPaint.fontMetrics.top,
            textPaint
        )
        // Image: Serial PictureModel Bg
        val pictureWidth = SizeUtils.dp2px(113f)
        val pictureHeight = SizeUtils.dp2px(173f)
        (0..5).forEach {
            // Draws up to the first six list items in a 3x2 grid; for example, item 4 is column 1,
            // row 1, at x = 121 + 10 = 131 dp and y = 183 + 289 = 472 dp.
            if (it< adapter.dataList.size) {
                val x = (it % 3)*(pictureWidth + SizeUtils.dp2px(8f)) + SizeUtils.dp2px(10f)
                val y = (it / 3)*(pictureHeight + SizeUtils.dp2px(10f)) + SizeUtils.dp2px(289f)
                val model = adapter.dataList[it]
                if (model.isDiy) {
                    val bonusPictureBgBitmap = getDrawable(R.mipmap.bonus_picture_bg_img)!!.toBitmap()
                    canvas.drawBitmap(
                        bonusPictureBgBitmap,
                        null,
                        Rect(x,y,x + pictureWidth,y + pictureHeight),
                        null
                    )
                    // DIY thumbnails pass a placeholder bitmap to roundRadius, and normal ones
                    // pass null. Both are inset 4 dp on the sides and top and 10 dp at the bottom.
                    val bgBitmap = BitmapFactory.decodeFile(model.savedThumbImagePath())
                    val placeHolderBitmap = getDrawable(R.mipmap.img_magazine_preview)!!.toBitmap()
                    canvas.drawBitmap(
                        bgBitmap.roundRadius(
                            pictureWidth,pictureHeight, SizeUtils.dp2px(14f).toFloat(),
                            placeHolderBitmap
                        ),
                        null,
                        Rect(
                            x+SizeUtils.dp2px(4f),
                            y+SizeUtils.dp2px(4f),
                            x + pictureWidth - SizeUtils.dp2px(4f),
                            y + pictureHeight - SizeUtils.dp2px(10f)
                        ),
                        null
                    )
                    // The like badge is a 53x27 dp box pinned to the bottom-right corner of the
                    // cell.
                    val bonusLikeBgBitmap = getDrawable(R.mipmap.img_bg_bonus_like)!!.toBitmap()
                    canvas.drawBitmap(
                        bonusLikeBgBitmap,
                        null,
                        Rect(
                            x + pictureWidth - SizeUtils.dp2px(53f),
                            y + pictureHeight - SizeUtils.dp2px(27f),
                            x + pictureWidth,
                            y + pictureHeight
                        ),
                        null
                    )
                } else {
                    val pictureBgBitmap = getDrawable(R.mipmap.game_picture_bg)!!.toBitmap()
                    canvas.drawBitmap(
                        pictureBgBitmap,
                        null,
                        Rect(x,y,x + pictureWidth,y + pictureHeight),
                        null
                    )
                    val bgBitmap = BitmapFactory.decodeFile(model.savedThumbImagePath())
                    canvas.drawBitmap(
                        bgBitmap.roundRadius(pictureWidth,pictureHeight, SizeUtils.dp2px(14f).toFloat(), null),
                        null,
                        Rect(
                            x+SizeUtils.dp2px(4f),
                            y+SizeUtils.dp2px(4f),
                            x + pictureWidth - SizeUtils.dp2px(4f),
                            y + pictureHeight - SizeUtils.dp2px(10f)
                        ),
                        null
                    )
                    val likeBgBitmap = getDrawable(R.mipmap.img_bg_like)!!.toBitmap()
                    canvas.drawBitmap(
                        likeBgBitmap,
                        null,
                        Rect(
                            x + pictureWidth - SizeUtils.dp2px(53f),
                            y + pictureHeight - SizeUtils.dp2px(27f),
                            x + pictureWidth,
                            y + pictureHeight
                        ),
                        null
                    )
                }
                // A new paint is built for each cell; the count starts 33 dp from the cell's right
                // edge, with its text top 25 dp above the cell bottom.
                val likeCountPaint = Paint().apply {
                    typeface = ResourcesCompat.getFont(this@ArtWorkActivity, R.font.baloo_regular)
                    color = Color.BLACK
                    isAntiAlias = true
                    textSize = SizeUtils.dp2px(11f).toFloat()
                }
                canvas.drawText(
                    model.heartCount.toString(),
                    x + pictureWidth - SizeUtils.dp2px(33f).toFloat(),
                    y + pictureHeight - SizeUtils.dp2px(25f) - likeCountPaint.fontMetrics.top,
                    likeCountPaint
                )
            }
        }
        return shareBitmap
    }

    /**
     * Reuses one dialog but sets downloadingMetaId on every call, so it always refers to the
     * latest request.
     */
    private fun showDownloadingDialog(metaId: String) {
        if (downloadingDialog == null) {
            downloadingDialog = DownloadingDialog(this, lifecycle)
        }
        downloadingDialog?.let {
            it.downloadingMetaId = metaId
            it.show()
        }
    }

    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this, lifecycle)
        }
        loadingDialog?.show()
    }

    /**
     * The cancel listener is attached once, when the dialog is built. The reload listener is
     * attached again on every call so that it retries with the model passed this time rather than
     * an earlier one.
     */
    private fun showNetworkErrorDialog(model: PictureModel) {
        if (networkErrorDialog == null) {
            // The dialog cannot be dismissed by the back key or by an outside touch, only through
            // its buttons.
            networkErrorDialog = LifecycleDialog(this, lifecycle).apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setContentView(R.layout.dialog_network_error)
                findViewById<View>(R.id.cancel_iv)?.let {
                    it.setOnClickListener {
                        networkErrorDialog?.dismiss()
                    }
                }
            }
        }
        networkErrorDialog?.findViewById<View>(R.id.reload_tv)?.let {
            it.setOnClickListener {
                networkErrorDialog?.dismiss()
                prepareGoToGame(model)
            }
        }
        networkErrorDialog?.show()
    }

    /**
     * The start button begins disabled and onTextChanged enables it only while the field is
     * non-empty. On confirm the name is saved and read back, with the default name as fallback, to
     * refresh the header.
     */
    private fun showRegisterAccountNameDialog() {
        if (registerAccountNameDialog == null) {
            registerAccountNameDialog = LifecycleDialog(this, lifecycle).apply {
                setContentView(R.layout.dialog_register_account)
                findViewById<View>(R.id.register_start)?.let {
                    it.isEnabled = false
                    it.addClickScale()
                    it.setOnClickListener {
                        val et = registerAccountNameDialog?.findViewById<AppCompatEditText>(R.id.register_et)
                        val name = et?.text?.toString()
                        UsageData.INSTANCE.saveValue("key_username", name)
                        registerAccountNameDialog?.dismiss()
                        binding.usernameTv.text = UsageData.INSTANCE.getString("key_username", getString(R.string.default_user_name))
                    }
                }
                findViewById<AppCompatEditText>(R.id.register_et)?.let {
                    it.addTextChangedListener(object : TextWatcher{
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            registerAccountNameDialog?.findViewById<View>(R.id.register_start)?.let {
                                it.isEnabled = !(s.isNullOrEmpty())
                            }
                        }

                        override fun afterTextChanged(s: Editable?) {
                        }
                    })
                }
            }
        }
        registerAccountNameDialog?.showNoFullScreen()
    }

    /**
     * The close listener is set once when the dialog is built. The image, visibility and the share
     * and replay listeners are set again on each call, because they depend on the picture passed
     * in.
     */
    private fun showShareDialog(pictureModel: PictureModel) {
        if (shareDialog == null) {
            shareDialog = LifecycleDialog(this, lifecycle).apply {
                setContentView(R.layout.dialog_share)
                findViewById<View>(R.id.close_iv)!!.let {
                    it.addClickScale()
                    it.setOnClickListener {
                        shareDialog?.dismiss()
                    }
                }
            }
        }
        // DIY pictures show the cover and hide the replay button and its spacer, so only non-DIY
        // pictures can be replayed.
        if (pictureModel.isDiy) {
            shareDialog!!.findViewById<AppCompatImageView>(R.id.cover).visibility = View.VISIBLE
            shareDialog!!.findViewById<View>(R.id.replay_iv).visibility = View.GONE
            shareDialog!!.findViewById<View>(R.id.space).visibility = View.GONE
        } else {
            shareDialog!!.findViewById<AppCompatImageView>(R.id.cover).visibility = View.GONE
            shareDialog!!.findViewById<View>(R.id.replay_iv).visibility = View.VISIBLE
            shareDialog!!.findViewById<View>(R.id.space).visibility = View.VISIBLE
        }
        shareDialog!!.findViewById<AppCompatImageView>(R.id.share_image).apply {
            setImageBitmap(BitmapFactory.decodeFile(pictureModel.savedThumbImagePath()))
        }
        shareDialog!!.findViewById<View>(R.id.share_iv)!!.let {
            it.addClickScale()
            it.setOnClickListener {
                // Shares the picture's saved share image, not the thumbnail shown in the dialog.
                pictureModel.savedShareImagePath().shareMore(this@ArtWorkActivity)
            }
        }
        shareDialog!!.findViewById<View>(R.id.replay_iv)!!.let {
            it.addClickScale()
            it.setOnClickListener {
                shareDialog?.dismiss()
                // Dismisses the share dialog first so that the loading or downloading dialog
                // opened by prepareGoToGame is not shown on top of it.
                prepareGoToGame(pictureModel)
            }
        }
        shareDialog?.show()
    }


    override fun onNotchTopMarginChange(topMargin: Int) {

    }

    /**
     * Plays the return-home interstitial on the first activity in CustomApplication.activityList,
     * or on this one if that list is empty, and then runs the normal back handling.
     * videoConfig.ad_returnHome must be non-null here.
     */
    override fun onBackPressed() {
        AdsPlayManager.getInstance().playInterstitialAd(CustomApplication.activityList.let {
            it.firstOrNull() ?: this
        }, GiftbossManager.instance.videoConfig.ad_returnHome!!, null, "ad_returnHome", true)
        super.onBackPressed()
    }

    /**
     * Ignores events for any other metaId. downloadModel is cleared only inside the CanvasModel
     * callback, after the dialog is dismissed and GameActivity is opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadSucceedEvent(event: DownloadSucceedEvent) {
        downloadModel?.let {
            if (event.metaId == it.metaId) {
                CanvasModel(it) {
                    downloadingDialog?.dismiss()
                    GameActivity.goToActivity(this@ArtWorkActivity, it,true,"list")
                    finish()
                    downloadModel = null
                }
            }
        }
    }

    /**
     * On a matching failure it closes the progress dialog, offers a retry for the same model
     * through the network error dialog, and clears the pending download.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadFailedEvent(event: DownloadFailedEvent) {
        downloadModel?.let {
            if (event.metaId == it.metaId) {
                downloadingDialog?.dismiss()
                showNetworkErrorDialog(it)
                downloadModel = null
            }
        }
    }
}
