/*
 * Shows a read-only HTML list of voice commands. onCreate fetches the command catalog and AppInfo
 * from the Hilt entry point, sets the title and Up button, and inflates the layout. onResume
 * rebuilds the whole text every time from the catalog. Each entry is the label in bold quotes, a
 * line break, and a small description formatted with the app's format arguments, followed by an
 * optional note.
 */
package com.zalnera.eviacam.application.voice.ui.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zalnera.eva_facial_mouse.R;

import app.components.EngineComponent;
import app.util2.AppInfo;
import app.voice.VoiceCommandItem;
import app.voice.VoiceCommandManager;
import dagger.hilt.android.EntryPointAccessors;

/**
 * Reference for voice commands
 */
public class VoiceCommandsReferenceActivity extends AppCompatActivity {
    VoiceCommandManager commandCatalog;

    AppInfo commandArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final EngineComponent component = EntryPointAccessors.fromApplication(this, EngineComponent.class);
        commandCatalog = component.getVoiceCommandManager();
        commandArgs = component.getAppInfo();

        setTitle(getString(R.string.voice_commands_reference_title));

        final ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setContentView(R.layout.voice_service_activity);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // fill list of commands
        final StringBuilder builder = new StringBuilder();
        // For label "click", description "Clicks" and note "Hold", one entry becomes
        // <b>"click"</b><br/><small>Clicks. Hold.</small><br/><br/>.
        for (VoiceCommandItem command: commandCatalog.getCommands()) {
            builder.append("<b>");
            builder.append('"');
            builder.append(command.getLabel());
            builder.append('"');
            builder.append("</b>");
            builder.append("<br/>");
            builder.append("<small>");
            // The description resource is formatted with the same arguments used elsewhere, so its
            // placeholders get filled in.
            builder.append(getString(command.getCommand().getTextResId(), commandArgs.getFormatArgs()));
            int detailResId = command.getCommand().getNoteResId();
            // A note resource id of -1 means the command has no note, and the text stops after the
            // description.
            if (-1 != detailResId) {
                builder.append(". ");
                builder.append(getString(detailResId, commandArgs.getFormatArgs()));
                builder.append('.');
            }
            builder.append("</small><br/><br/>");
        }

        final TextView tv = this.findViewById(R.id.listVoiceCommands);
        // API 24 and up use the mode-taking fromHtml. Older releases only have the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            tv.setText(Html.fromHtml(builder.toString(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv.setText(Html.fromHtml(builder.toString()));
        }
    }
}
