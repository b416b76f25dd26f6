/*
 * Contract through which the dependency component injects fields into a given announcement
 * fragment.
 */
package app.announcement;

public interface AnnouncementsInjector {
  void injectFragment(AnnouncementFragment fragment);
}
