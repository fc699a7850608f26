package app.valdatra.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.zalnera.ease_lib.action_generator.view.OnePointActionView
import com.zalnera.eva_facial_mouse.R

/** The one-point panel (PanelAction): a title and a close button over the area it takes taps on. */
class TapActionView(context: Context, attrs: AttributeSet?) : OnePointActionView(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.action_panel, this)
    }

    fun setTitle(title: Int) = findViewById<TextView>(R.id.titleText).setText(title)
}
