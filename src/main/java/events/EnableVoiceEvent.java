package events;

/**
 * Bus event: turns voice commands on (VoiceCommandController)
 */
public class EnableVoiceEvent {
}
