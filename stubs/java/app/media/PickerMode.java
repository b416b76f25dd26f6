// Stand-in for the image picker library's selection mode (the esafirm image picker, which the app
// carries under app.media, is not served on Maven Central).
package app.media;

public enum PickerMode { SINGLE, MULTIPLE }
