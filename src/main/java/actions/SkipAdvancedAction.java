package actions;

/**
 * Posted on the app's event bus when the user chooses to skip the wizard's advanced steps.
 */
public class SkipAdvancedAction {
}
