/*
 * Provider that hands out the constant view-model name string. The instance get and the static
 * method return the same value, and the provides check throws if that value is ever null.
 */
package app.announcement;

import javax.inject.Provider;


public final class AnnouncementsViewModelNameFactory implements Provider {
  @Override
  public String get() {
    return provideAnnouncementsViewModelName();}

  public static String provideAnnouncementsViewModelName() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AnnouncementsViewModelName.announcementsViewModelName());}}
