package events;

/** Event: the camera viewer was clicked. */
public class PointerClickCommand {
}
