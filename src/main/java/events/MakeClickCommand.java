package events;

/** Event: a click is requested at the pointer. */
public class MakeClickCommand {
}
