package com.zalnera.ease_lib.features.main_activity

import android.os.Bundle
import app.launch2.navigateSafely
import navigation.a_2
import res.Ids
import res.Layouts

class MainActivity : HiltMainActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.activity_main)
    }

    override fun onResume() {
        super.onResume()
        // Navega al fragment indicado en el intent, si lo hay
        val fragmentId = intent.getIntExtra("key_fragment_id",0)
        // 0 is the getIntExtra default, so it means no target was given; this check runs on every
        // resume while the extra stays in the intent.
        if (fragmentId!=0)
            a_2.a(this, Ids.nav_host_fragment).navigateSafely(fragmentId)
    }


}
