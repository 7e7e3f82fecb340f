/*
 * Shows a rating prompt in one of two layouts, picked once at construction: an ad layout with five
 * stars and a submit button when the remote switch and the user's ad status both allow it,
 * otherwise a plain layout with rate and decline buttons. Star taps store a count in rateCount,
 * which submit reads to decide between the in-app review flow and a plain close.
 * rateUsCallback.onClose is the shared exit signal, fired directly on close paths or, after the
 * review flow ends, from goGoogleRate.
 */
package com.sylaza.stylist.ui.view

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.mivalia.eyeArt.managers.EventLogger
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.sylaza.stylist.R
import com.sylaza.stylist.databinding.DialogRateUsAdBinding
import com.sylaza.stylist.databinding.DialogRateUsBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.ui.view.lifecycle.LifecycleDialog
import com.sylaza.stylist.utils.LogE
import com.sylaza.stylist.utils.addClickScale

class RateUsDialog(
    private val activity: Activity,
    lifecycle: Lifecycle
) : LifecycleDialog(activity, lifecycle) {

    private lateinit var rateUsAdBinding: DialogRateUsAdBinding
    private lateinit var rateUsBinding: DialogRateUsBinding
    var rateUsCallback: RateUsCallback? = null
    /**
     * Stays 0 until a star is tapped, so submitting without choosing a star logs 0 and only
     * closes.
     */
    private var rateCount = 0

    init {
        // Runs during construction, so the content view is set before any caller can show the
        // dialog.
        init()
    }

    private fun init() {
        // Both bindings are inflated so both lateinit fields are set, but only one becomes the
        // content view.
        rateUsAdBinding = DialogRateUsAdBinding.inflate(layoutInflater)
        rateUsBinding = DialogRateUsBinding.inflate(layoutInflater)
        setCanceledOnTouchOutside(false)
        if (GiftbossManager.instance.switchersConfig.openAdRateUs && UsageData.INSTANCE.isAdUser) {
            setContentView(rateUsAdBinding.root)
            initAdViews()
        } else {
            setContentView(rateUsBinding.root)
            initViews()
        }
    }

    private fun initViews() {
        rateUsBinding.rateItNowIv.addClickScale()
        // onClose is not called here; goGoogleRate fires it later, once the review request or flow
        // completes.
        rateUsBinding.rateItNowIv.setOnClickListener{
            goGoogleRate()
            EventLogger.RateUs(0)
            dismiss()
        }
        rateUsBinding.noThanksIv.addClickScale()
        rateUsBinding.noThanksIv.setOnClickListener {
            dismiss()
            rateUsCallback?.onClose()
        }
    }

    private fun initAdViews() {
        rateUsAdBinding.closeIv.addClickScale()
        rateUsAdBinding.closeIv.setOnClickListener {
            dismiss()
            rateUsCallback?.onClose()
        }
        rateUsAdBinding.submitIv.addClickScale()
        // The dialog is dismissed first, so any later callback runs after it has closed.
        rateUsAdBinding.submitIv.setOnClickListener {
            dismiss()
            // Only exactly five stars leads to the review flow; four stars calls onClose directly
            // and then logs 4.
            if (rateCount==5){
                goGoogleRate()
            }else{
                rateUsCallback?.onClose()
            }
            EventLogger.RateUs(rateCount)
        }

        // Each star highlights itself and every star below it and sets rateCount to its position,
        // e.g. tapping star3 lights stars 1 to 3, resets 4 and 5, and sets rateCount to 3.
        rateUsAdBinding.star1.setOnClickListener {
            rateUsAdBinding.star1.setImageResource(R.mipmap.img_star_highlight)
            rateUsAdBinding.star2.setImageResource(R.mipmap.img_star_default)
            rateUsAdBinding.star3.setImageResource(R.mipmap.img_star_default)
            rateUsAdBinding.star4.setImageResource(R.mipmap.img_star_default)
            rateUsAdBinding.star5.setImageResource(R.mipmap.img_star_default)
            rateCount=1
        }
        rateUsAdBinding.star2.setOnClickListener {
            rateUsAdBinding.star1.setImageResource(R.mipmap.img_star_highlight)
            rateUsAdBinding.star2.setImageResource(R.mipmap.img_star_highlight)
            rateUsAdBinding.star3.setImageResource(R.mipmap.img_star_default)
            rateUsAdBinding.star4.setImageResource(R.mipmap.img_star_default)
            rateUsAdBinding.star5.setImageResource(R.mipmap.img_star_default)
            rateCount=2
        }
        rateUsAdBinding.star3.setOnClickListener {
            rateUsAdBinding.star1.setImageResource(R.mipmap.img_star_highlight)
            rateUsAdBinding.star2.setImageResource(R.mipmap.img_star_highlight)
            rateUsAdBinding.star3.setImageResource(R.mipmap.img_star_highlight)
            rateUsAdBinding.star4.setImageResource(R.mipmap.img_star_default)
            rateUsAdBinding.star5.setImageResource(R.mipmap.img_star_default)
            rateCount=3
        }
        rateUsAdBinding.star4.setOnClickListener {
            rateUsAdBinding.star1.setImageResource(R.mipmap.img_star_highlight)
            rateUsAdBinding.star2.setImageResource(R.mipmap.img_star_highlight)
            rateUsAdBinding.star3.setImageResource(R.mipmap.img_star_highlight)
            rateUsAdBinding.star4.setImageResource(R.mipmap.img_star_highlight)
            rateUsAdBinding.star5.setImageResource(R.mipmap.img_star_default)
            rateCount=4
        }
        rateUsAdBinding.star5.setOnClickListener {
            rateUsAdBinding.star1.setImageResource(R.mipmap.img_star_highlight)
            rateUsAdBinding.star2.setImageResource(R.mipmap.img_star_highlight)
            rateUsAdBinding.star3.setImageResource(R.mipmap.img_star_highlight)
            rateUsAdBinding.star4.setImageResource(R.mipmap.img_star_highlight)
            rateUsAdBinding.star5.setImageResource(R.mipmap.img_star_highlight)
            rateCount=5
        }
    }


    /**
     * Asks the Play review manager for a ReviewInfo, then launches the flow on the stored
     * activity; onClose fires when the flow completes, or right away if the request fails.
     */
    private fun goGoogleRate(){
        val manager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo: ReviewInfo = request.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener {
                    rateUsCallback?.onClose()
                }
            } else {
                // There was some problem, continue regardless of the result.
                rateUsCallback?.onClose()
                LogE.log("// There was some problem, continue regardless of the result.")
            }
        }
    }
}
