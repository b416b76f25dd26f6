package dao;

/** Marker type under which CacheManager_Impl lists the converters of a DAO with no queries. */
public interface IncentiveAreasDaoProvider {
}
