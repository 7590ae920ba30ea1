/*
 * Shows a document named by intent extras in a WebView only until a deadline, then closes with a
 * toast. onCreate parses the deadline first and goes straight to timeUp when it is past or
 * unreadable. Otherwise it titles the toolbar, loads the URL (a PDF goes through an embedded
 * viewer) and starts a one-second CountDownTimer. That timer refreshes an hh:mm:ss label and calls
 * the same timeUp when it ends, and onDestroy cancels it.
 */
package com.zenrirex.app.siswa

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.zenrirex.app.R
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shows the exam document and closes itself when waktuSelesai ("yyyy-MM-dd HH:mm") is reached.
 */
class PdfViewerActivity : AppCompatActivity() {

    /**
     * Stays null when onCreate ends early, so onDestroy only cancels a timer that was actually
     * started.
     */
    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)

        // An unreadable end time counts as already over, as UjianAdapter treats it as not open.
        val end = runCatching {
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(intent.getStringExtra("waktuSelesai") ?: "")!!.time
        }.getOrDefault(0L)
        val remaining = end - System.currentTimeMillis()
        // Returning here skips all view setup, so the activity finishes without loading anything.
        if (remaining <= 0) {
            timeUp()
            return
        }

        findViewById<TextView>(R.id.tv_toolbar_title).text = intent.getStringExtra("judul")
        // A missing url becomes an empty string; the query part is dropped before the extension
        // test, so a link such as file.PDF?x=1 still counts as a PDF.
        val url = intent.getStringExtra("url") ?: ""
        // The WebView cannot render a PDF itself, so a PDF is opened through an embedded viewer.
        val viewerUrl = if (url.substringBefore('?').endsWith(".pdf", true))
            "https://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(url, "UTF-8")
        else url

        val webView = findViewById<WebView>(R.id.webView)
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(viewerUrl)

        findViewById<View>(R.id.btn_reload).setOnClickListener { webView.loadUrl(viewerUrl) }
        findViewById<View>(R.id.btn_out).setOnClickListener { finish() }

        val tvTimer = findViewById<TextView>(R.id.tv_timer)
        timer = object : CountDownTimer(remaining, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 3725000 ms gives s = 3725, shown as 01:02:05; hours are not wrapped, so
                // 90000 s shows 25:00:00.
                val s = millisUntilFinished / 1000
                tvTimer.text = String.format(Locale.getDefault(), "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
            }

            override fun onFinish() = timeUp()
        }.start()
    }

    private fun timeUp() {
        Toast.makeText(this, "Waktu ujian telah habis", Toast.LENGTH_LONG).show()
        finish()
    }

    /**
     * Cancelling first keeps a pending onFinish from calling timeUp on an activity that is being
     * destroyed.
     */
    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }
}
