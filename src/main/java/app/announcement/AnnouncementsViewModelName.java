/*
 * Returns one constant string naming a view-model class; nothing else is computed.
 */
package app.announcement;

public final class AnnouncementsViewModelName {
  public static String announcementsViewModelName() {
return "com.garrefen.supplier2.annoucement.AnnouncementsViewModel";
}}
