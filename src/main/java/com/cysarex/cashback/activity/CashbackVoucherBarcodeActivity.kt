/*
 * Shows a voucher's barcode full-screen and offers to save the voucher to Google Wallet. The
 * voucher arrives as a parcelable extra put there by newIntent. onCreate uses a header layout for
 * CODE_128 vouchers and a body layout for every other encoding, then draws the code with
 * renderBarcode once the target container has a size. At the same time it asks the Pay client
 * whether passes can be saved and shows the wallet button only when they can. Tapping that button
 * sends walletJwt, which embeds walletObjectJson, through savePasses with request code 1000, the
 * code onActivityResult checks for.
 */
package com.cysarex.cashback.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.cysarex.data.cashback.local.CashbackOwnedVoucher
import com.google.android.gms.pay.Pay
import com.google.android.gms.pay.PayClient
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.Code128Writer
import com.google.zxing.qrcode.QRCodeWriter
import kotlin.math.min
import app.ui.binding4.ToolbarNavigationBinding
import app.res.styles.ColorRes

class CashbackVoucherBarcodeActivity : AppCompatActivity() {

    private val binding by lazy { ToolbarNavigationBinding.inflate(layoutInflater) }
    /**
     * This is a custom getter, so every access reads the extra from the intent again. The non-null
     * assertion throws if the activity was started without EXTRA_VOUCHER, which newIntent always
     * supplies.
     */
    private val voucher get() = intent.getParcelableExtra<CashbackOwnedVoucher>(EXTRA_VOUCHER)!!

    /**
     * Built once, on first read, from the voucher's fields. The object id joins the merchant's
     * order id and the voucher id with a dot, so order A1 and voucher v9 give A1.v9. Values are
     * inserted into the text as they are, so the result is valid JSON only while they contain no
     * quotes or backslashes.
     */
    private val walletObjectJson by lazy {
        """
            {
              "id": "${voucher.merchant.orderId}.${voucher.id}",
              "genericType": "GENERIC_TYPE_UNSPECIFIED",
              "cardTitle": {
                "defaultValue": {
                  "language": "en",
                  "value": "${voucher.amount}"
                }
              },
              "subheader": {
                "defaultValue": {
                  "language": "en",
                  "value": "Attendee"
                }
              },
              "header": {
                "defaultValue": {
                  "language": "en",
                  "value": "${voucher.merchant.merchantName}"
                }
              },
              "logo": {
                "sourceUri": {
                  "uri": "${voucher.merchant.merchantLogo}"
                }
              }
            }
        """.trimIndent()
    }

    /**
     * Wraps the object above under payload.genericObjects. iat is in seconds and is fixed at
     * the moment this value is first read, which is the first wallet button tap.
     */
    private val walletJwt by lazy {
        """
            {
              "iss": "OWNER_EMAIL_ADDRESS",
              "aud": "google",
              "typ": "savetowallet",
              "iat": ${System.currentTimeMillis() / 1000},
              "origins": [],
              "payload": {
                  "genericObjects": [ $walletObjectJson ]
              }
            }
        """.trimIndent()
    }

    companion object {
        private const val EXTRA_VOUCHER = "EXTRA_VOUCHER"

        fun newIntent(context: Context, voucher: CashbackOwnedVoucher): Intent {
            return Intent(context, CashbackVoucherBarcodeActivity::class.java).apply {
                putExtra(EXTRA_VOUCHER, voucher)
            }
        }
    }

    /**
     * Returns a bitmap of the code turned 90 degrees clockwise. For CODE_128 the writer gets
     * height as its width and width as its height, so the bars run across the target after the
     * turn: a 300 x 800 container gives a matrix at least 800 wide and 300 tall, which becomes a
     * bitmap 300 wide and at least 800 tall. Any other encoding is drawn as a QR square with side
     * min(width, height), here 300, and stays square after the turn.
     */
    private fun renderBarcode(
        content: String,
        encoding: String,
        foregroundColor: Int,
        backgroundColor: Int,
        width: Int,
        height: Int
    ): Bitmap {

        // Linear codes are encoded with swapped dimensions because the bitmap is rotated afterwards
        val barcodeMatrix = if (encoding == "CODE_128") {
            Code128Writer().encode(content, BarcodeFormat.CODE_128, height, width)
        } else {
            QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, min(width, height), min(width, height))
        }

        // width is the matrix width, height its height and get(x, y) tells whether a module is set
        val pixels = IntArray(barcodeMatrix.width * barcodeMatrix.height)
        for (y in 0 until barcodeMatrix.height) {
            // Pixels are stored row by row, so row y starts at y times the matrix width, and that
            // same width is the stride passed to setPixels.
            val offset = y * barcodeMatrix.width
            for (x in 0 until barcodeMatrix.width) {
                pixels[offset + x] = if (barcodeMatrix.get(x, y)) foregroundColor else backgroundColor
            }
        }

        val source =
                Bitmap.createBitmap(barcodeMatrix.width, barcodeMatrix.height, Bitmap.Config.ARGB_8888)
                        .apply { setPixels(pixels, 0, barcodeMatrix.width, 0, 0, barcodeMatrix.width, barcodeMatrix.height) }

        // The rotation is about the origin; createBitmap with this matrix shifts the result back
        // into positive coordinates, so the output has the source's width and height swapped.
        var matrix = Matrix().apply { postRotate(90f) }

        return Bitmap.createBitmap(source, 0, 0, barcodeMatrix.width, barcodeMatrix.height, matrix, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1000 is the request code passed to savePasses in the wallet button listener, so only
        // results of that call reach this branch.
        if (requestCode == 1000 && resultCode == 2) {
            // The error message is read but not handled
            data?.getStringExtra("extra_api_error_message")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // The client is kept in a local because the wallet button listener below captures it to
        // call savePasses.
        val lPayClient: PayClient = Pay.getClient(this)
        lPayClient.getPayApiAvailabilityStatus(2)
                .addOnSuccessListener { status ->
                    // 0 is PayApiAvailabilityStatus.AVAILABLE: only then can passes be saved.
                    binding.nextButton.visibility = if (status == 0) View.VISIBLE else View.GONE
                }
                .addOnFailureListener {
                    // A failed availability query hides the button in the same way as an
                    // unavailable status.
                    binding.nextButton.visibility = View.GONE
                }

        // CODE_128 goes to the header section and any other encoding to the body section. Each
        // branch hides the other section, so only one image is visible.
        if (voucher.encoding == "CODE_128") {

            binding.bodySection.root.isVisible = false
            binding.headerSection.root.isVisible = true

            val container = binding.headerSection.contentLayout

            // A view that is laid out with no pending layout already has its final size, so the
            // barcode can be drawn now. Otherwise width and height may still be zero or out of
            // date, and drawing waits for the next layout pass.
            if (container.isLaidOut && !container.isLayoutRequested) {
                val bitmap = renderBarcode(
                    voucher.barcode,
                    voucher.encoding,
                    getColor(ColorRes.barcodeForeground),
                    getColor(ColorRes.barcodeBackground),
                    container.width,
                    container.height
                )
                binding.headerSection.iconView.setImageBitmap(bitmap)
            } else {
                container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, layoutLeft: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // The listener is removed first so the barcode is rendered once, from the
                        // first layout, and later layout changes do not redraw it.
                        view.removeOnLayoutChangeListener(this)

                        val bitmap = renderBarcode(
                            voucher.barcode,
                            voucher.encoding,
                            getColor(ColorRes.barcodeForeground),
                            getColor(ColorRes.barcodeBackground),
                            view.width,
                            view.height
                        )
                        binding.headerSection.iconView.setImageBitmap(bitmap)
                    }
                })
            }

            // The encoded value is also shown as text next to the image.
            binding.headerSection.titleText.text = voucher.barcode

        } else {

            binding.bodySection.root.isVisible = true
            binding.headerSection.root.isVisible = false

            val container = binding.bodySection.containerLayout

            // This is the same size check as in the CODE_128 branch, applied to the body
            // container.
            if (container.isLaidOut && !container.isLayoutRequested) {
                val bitmap = renderBarcode(
                    voucher.barcode,
                    voucher.encoding,
                    getColor(ColorRes.barcodeForeground),
                    getColor(ColorRes.barcodeBackground),
                    container.width,
                    container.height
                )
                binding.bodySection.imageView.setImageBitmap(bitmap)
            } else {
                container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, layoutLeft: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // Removed before rendering for the same reason as in the header branch: a
                        // single draw from the first layout.
                        view.removeOnLayoutChangeListener(this)

                        val bitmap = renderBarcode(
                            voucher.barcode,
                            voucher.encoding,
                            getColor(ColorRes.barcodeForeground),
                            getColor(ColorRes.barcodeBackground),
                            view.width,
                            view.height
                        )
                        binding.bodySection.imageView.setImageBitmap(bitmap)
                    }
                })
            }

            binding.bodySection.titleText.text = voucher.barcode


        }

        // The outcome of savePasses comes back through onActivityResult with request code 1000.
        binding.nextButton.setOnClickListener {
            lPayClient.savePasses(walletJwt, this, 1000)
        }
        binding.backButton.setOnClickListener { finish() }
    }

}
