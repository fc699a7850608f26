/*
 * Callback that receives one command string per call.
 */
package app.voice;

public interface VoiceCommandListener {

	void onCommand(String command);

}
