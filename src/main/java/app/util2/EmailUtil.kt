/*
 * Opens a system chooser for sending an email through any app that handles a message/rfc822 send
 * intent. If no activity can take the intent, it shows a short toast instead. sendEmail uses the
 * fixed default recipient list and hands off to sendEmailTo, which builds the intent.
 */
package app.util2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast

object EmailUtil {
    private val DEFAULT_RECIPIENTS: Array<CharSequence> = arrayOf("contact@app.example")

    @JvmStatic
    fun sendEmail(context: Context, subject: CharSequence, body: CharSequence) {
        sendEmailTo(context, DEFAULT_RECIPIENTS, subject, body)
    }

    @JvmStatic
    fun sendEmailTo(context: Context, recipients: Array<CharSequence>, subject: CharSequence, body: CharSequence) {
        try {
            val mail = Intent(Intent.ACTION_SEND)

            mail.type = "message/rfc822"
            // EXTRA_EMAIL takes a string array, even for a single recipient.
            mail.putExtra(Intent.EXTRA_EMAIL, recipients.map { it.toString() }.toTypedArray())
            mail.putExtra(Intent.EXTRA_SUBJECT, subject)
            mail.putExtra(Intent.EXTRA_TEXT, body)

            val chooser = Intent.createChooser(mail, "Send mail...")
            // Starting an activity from a context that is not an Activity requires a new task, so
            // this lets any context work.
            chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            context.startActivity(chooser)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                context,
                "There are no email clients installed.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
