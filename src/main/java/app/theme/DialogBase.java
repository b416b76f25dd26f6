package app.theme;

/** The action buttons of an {@link AlertDialogBuilder}. */
public enum DialogBase {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
