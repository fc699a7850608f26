/*
 * Hosts the navigation graph. On each resume it navigates to the fragment id passed in the intent
 * extra "key_fragment_id".
 */
package com.zalnera.ease_lib.features.main_activity

import android.os.Bundle
import app.launch2.navigateSafely
import androidx.navigation.Navigation
import com.zalnera.eva_facial_mouse.R

class MainActivity : HiltMainActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    override fun onResume() {
        super.onResume()
        // Navega al fragment indicado en el intent, si lo hay
        val fragmentId = intent.getIntExtra("key_fragment_id",0)
        if (fragmentId!=0)
            Navigation.findNavController(this, R.id.nav_host_fragment).navigateSafely(fragmentId)
    }


}
