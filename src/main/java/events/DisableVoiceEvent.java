package events;

/**
 * Bus event: turns voice commands off (VoiceCommandController)
 */
public class DisableVoiceEvent {
}
