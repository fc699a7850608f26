/*
 * Shows a read-only, HTML-formatted list of every voice command. onCreate fetches the command
 * manager and text arguments through the application entry point, and onResume rebuilds the text
 * each time the screen returns.
 */
package com.zalnera.eviacam.features.voice.ui.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zalnera.eva_facial_mouse.R;

import app.components.EngineComponent;
import dagger.hilt.android.EntryPointAccessors;
import app.util2.AppInfo;
import app.voice.VoiceCommandItem;
import app.voice.VoiceCommandManager;

/**
 * Activity showing a reference of voice commands
 */
public class VoiceCommandsReferenceActivity extends AppCompatActivity {
    private VoiceCommandManager commandManager;
    private AppInfo appInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getApplicationContext();
        EngineComponent component = EntryPointAccessors.fromApplication(context, EngineComponent.class);
        this.commandManager = component.getVoiceCommandManager();
        this.appInfo = component.getAppInfo();
        
        // Sets the screen title and enables the action bar's up arrow, which onOptionsItemSelected
        // handles.
        this.setTitle(this.getString(R.string.voice_commands_reference_title));
        
        ActionBar ab = this.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        setContentView(R.layout.voice_service_activity);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes this screen rather than navigating to a parent.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Rebuilt on every resume, so labels changed on the preferences screen appear when the
        // user comes back here.
        super.onResume();
        StringBuilder b = new StringBuilder();

        // Each command becomes a bold quoted label, a line break, then a small description. For
        // example, label click, text Clicks and note Hold still give
        // <b>"click"</b><br/><small>Clicks. Hold still.</small><br/><br/>.
        for (VoiceCommandItem item : this.commandManager.getCommands()) {
            b.append("<b>");
            b.append('\"');
            b.append(item.getLabel());
            b.append('\"');
            b.append("</b>");

            b.append("<br/><small>");

            // getFormatArgs supplies the values for the placeholders in the description string.
            b.append(getString(item.getCommand().getTextResId(), appInfo.getFormatArgs()));
            
            int note_id = item.getCommand().getNoteResId();
            // A note id of -1 means the command has no note, so the ". note." part is skipped.
            if (-1 != note_id) {
                b.append(". ");
                b.append(getString(note_id, appInfo.getFormatArgs()));
                b.append('.');
            }
            b.append("</small><br/><br/>");
        }
        
        TextView tv = findViewById(R.id.listVoiceCommands);
        tv.setText(Html.fromHtml(b.toString(), Html.FROM_HTML_MODE_LEGACY));
    }
}
