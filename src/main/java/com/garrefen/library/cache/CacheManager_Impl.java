/*
 * Implements the CacheManager Room database: it hands out one lazily built DAO per interface,
 * declares the nineteen cache tables, and tells Room how to create, drop, validate and observe
 * them. Room calls createOpenHelper during initialization, and RoomOpenHelper then drives the
 * delegate built there. On a fresh file the delegate creates the tables; after a migration it
 * checks every table against the expected columns and indices; on each open it wires up
 * invalidation tracking before user callbacks run. Each DAO is constructed with this instance and
 * shares its open helper. clearAllTables empties every table in one transaction, then checkpoints
 * and vacuums the file.
 */
package com.garrefen.library.cache;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.dao.AnnouncementDao;
import app.dao.AnnouncementDaoImpl;
import app.dao.AreaDao;
import app.dao.AreaDaoImpl;
import dao.GeoAddressDao;
import dao.GeoAddressDaoProvider;
import app.dao.GeoAddressDaoSupport;
import app.dao.GeoAddressDao_Impl;
import dao.GeoAreaDaoProvider;
import app.dao.GeoAreaDaoSupport;
import dao.IncentiveAreasDao;
import dao.IncentiveAreasDaoProvider;
import app.dao.IncentiveAreasDaoSupport;
import app.dao.IncentiveAreasDao_Impl;
import app.dao.ListOfServiceProviderDao;
import app.dao.ListOfServiceProviderDaoImpl;
import app.dao.ListOfStringDao;
import app.dao.ListOfStringDaoImpl;
import app.dao.LocationExtraDao;
import app.dao.LocationExtraDaoImpl;
import dao.NotificationDao;
import dao.NotificationDaoImpl;
import app.dao.OrderIdListDao;
import app.dao.OrderIdListDaoImpl;
import app.dao.PaymentDao;
import app.dao.PaymentDaoImpl;
import app.dao.ProfileDao;
import app.dao.ProfileDaoImpl;
import app.dao.QrCodeConfigDao;
import app.dao.QrCodeConfigDaoImpl;
import app.dao.RecipientDao;
import app.dao.RecipientDaoImpl;
import app.dao.ServiceProviderDao;
import app.dao.ServiceProviderDaoImpl;
import app.dao.UserDao;
import app.dao.UserDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

/**
 * The table list appears in five places that must stay in step: createAllTables, dropAllTables,
 * clearAllTables, createInvalidationTracker and onValidateSchema. If a table is added or renamed
 * in only some of them, one of two things happens: validation fails when a new or migrated file is
 * opened, or clearing leaves that table's rows in place.
 */
@SuppressWarnings("unchecked")
public final class CacheManager_Impl extends CacheManager {
  /**
   * Every DAO field starts null and is set by its getter on first request. Because it is volatile,
   * a DAO fully built under the lock is seen complete by threads that later read the field without
   * locking. This one backs getGeoAddressDao and holds a GeoAddressDao_Impl.
   */
  private volatile GeoAddressDao geoAddressDao;

  /**
   * Holds the LocationExtraDaoImpl created by getLocationExtraDao. It is null until the first call
   * and is then reused for as long as this database instance lives.
   */
  private volatile LocationExtraDao locationExtraDao;

  /**
   * Holds the RecipientDaoImpl created by getRecipientDao. Like every DAO field here, it is
   * written only inside synchronized(this) and never reset to null.
   */
  private volatile RecipientDao recipientDao;

  /**
   * Holds the OrderIdListDaoImpl created by getOrderIdListDao, at most one per database instance.
   */
  private volatile OrderIdListDao orderIdListDao;

  /**
   * Holds the IncentiveAreasDao_Impl created by getIncentiveAreasDao.
   */
  private volatile IncentiveAreasDao incentiveAreasDao;

  /**
   * Holds the QrCodeConfigDaoImpl created by getQrCodeConfigDao.
   */
  private volatile QrCodeConfigDao qrCodeConfigDao;

  /**
   * Holds the ProfileDaoImpl created by getProfileDao.
   */
  private volatile ProfileDao profileDao;

  /**
   * Holds the ListOfStringDaoImpl created by getListOfStringDao.
   */
  private volatile ListOfStringDao listOfStringDao;

  /**
   * Holds the AreaDaoImpl created by getAreaDao.
   */
  private volatile AreaDao areaDao;

  /**
   * Holds the PaymentDaoImpl created by getPaymentDao.
   */
  private volatile PaymentDao paymentDao;

  /**
   * Holds the UserDaoImpl created by getUserDao.
   */
  private volatile UserDao userDao;

  /**
   * Holds the AnnouncementDaoImpl created by getAnnouncementDao.
   */
  private volatile AnnouncementDao announcementDao;

  /**
   * Holds the NotificationDaoImpl created by getNotificationDao.
   */
  private volatile NotificationDao notificationDao;

  /**
   * Holds the ServiceProviderDaoImpl created by getServiceProviderDao.
   */
  private volatile ServiceProviderDao serviceProviderDao;

  /**
   * Holds the ListOfServiceProviderDaoImpl created by getListOfServiceProviderDao.
   */
  private volatile ListOfServiceProviderDao listOfServiceProviderDao;

  /**
   * Returns the single AnnouncementDao for this database using double-checked locking. The first
   * null test skips the lock once the DAO exists. The second test, inside the lock, covers two
   * threads that both saw null: thread A takes the lock and builds the DAO, then thread B enters,
   * finds the field set and returns A's instance. Only one object is ever created.
   */
  @Override
  public AnnouncementDao getAnnouncementDao() {
    // Fast path taken on every call after the first. The volatile read costs no lock.
    if (announcementDao != null) {
      return announcementDao;
    } else {
      // Every getter in this class locks on the same object, so building one DAO briefly holds up
      // the first-time creation of any other. Calls that hit the fast path are not affected.
      synchronized(this) {
        // This re-check is what stops a second instance when another thread filled the field while
        // this one waited for the lock.
        if(announcementDao == null) {
          // The DAO receives this database instance. The assignment to the volatile field happens
          // before the lock is released, so no thread sees a half-built object.
          announcementDao = new AnnouncementDaoImpl(this);
        }
        // Returns the field as read under the lock, which is either the object just created or the
        // one another thread created first.
        return announcementDao;
      }
    }
  }

  /**
   * Lazily creates and caches the AreaDao, following the same double-checked pattern as the other
   * getters. Repeated calls return the identical object, so callers may keep the reference or ask
   * again at no cost.
   */
  @Override
  public AreaDao getAreaDao() {
    // Once set, the field never goes back to null, so this branch answers every later call.
    if (areaDao != null) {
      return areaDao;
    } else {
      synchronized(this) {
        // A thread that blocked on the lock while another created the DAO finds it here and skips
        // construction.
        if(areaDao == null) {
          // Constructed with this database; AreaDaoImpl is the implementation matching the AreaDao
          // interface.
          areaDao = new AreaDaoImpl(this);
        }
        return areaDao;
      }
    }
  }

  /**
   * Returns the GeoAddressDao, backed by GeoAddressDao_Impl and created only on first use. The
   * same race rules apply: a first call from several threads at once still yields one shared
   * instance.
   */
  @Override
  public GeoAddressDao getGeoAddressDao() {
    // Unlocked read of the volatile field; no synchronization once the DAO exists.
    if (geoAddressDao != null) {
      return geoAddressDao;
    } else {
      synchronized(this) {
        // The second null test inside the lock is needed because the first test ran without
        // holding it.
        if(geoAddressDao == null) {
          // Stored before the lock is released so any thread that reads non-null here sees a
          // finished object.
          geoAddressDao = new GeoAddressDao_Impl(this);
        }
        return geoAddressDao;
      }
    }
  }

  /**
   * Returns the LocationExtraDao, building a LocationExtraDaoImpl on the first call and reusing it
   * afterwards.
   */
  @Override
  public LocationExtraDao getLocationExtraDao() {
    if (locationExtraDao != null) {
      return locationExtraDao;
    } else {
      // Locks on this database object, the same monitor every other getter uses.
      synchronized(this) {
        if(locationExtraDao == null) {
          // Runs at most once per database instance.
          locationExtraDao = new LocationExtraDaoImpl(this);
        }
        return locationExtraDao;
      }
    }
  }

  /**
   * Returns the IncentiveAreasDao, creating an IncentiveAreasDao_Impl on first demand with the
   * same double-checked lock as the other getters.
   */
  @Override
  public IncentiveAreasDao getIncentiveAreasDao() {
    if (incentiveAreasDao != null) {
      return incentiveAreasDao;
    } else {
      // Reached only while the field is still null from the unlocked check's point of view.
      synchronized(this) {
        if(incentiveAreasDao == null) {
          // Constructed with this database and kept for its lifetime.
          incentiveAreasDao = new IncentiveAreasDao_Impl(this);
        }
        return incentiveAreasDao;
      }
    }
  }

  /**
   * Returns the ListOfServiceProviderDao. It is created once under the shared lock and returned
   * directly on later calls.
   */
  @Override
  public ListOfServiceProviderDao getListOfServiceProviderDao() {
    if (listOfServiceProviderDao != null) {
      return listOfServiceProviderDao;
    } else {
      // Threads racing on the first call serialize here; later calls never reach this block.
      synchronized(this) {
        if(listOfServiceProviderDao == null) {
          // Only the thread that finds the field still null inside the lock creates the DAO.
          listOfServiceProviderDao = new ListOfServiceProviderDaoImpl(this);
        }
        return listOfServiceProviderDao;
      }
    }
  }

  /**
   * Returns the ListOfStringDao, created lazily as ListOfStringDaoImpl and then cached.
   */
  @Override
  public ListOfStringDao getListOfStringDao() {
    if (listOfStringDao != null) {
      return listOfStringDao;
    } else {
      // Entering the lock makes the re-check below see any write another thread made while holding
      // it.
      synchronized(this) {
        if(listOfStringDao == null) {
          // Built with this database instance, once.
          listOfStringDao = new ListOfStringDaoImpl(this);
        }
        return listOfStringDao;
      }
    }
  }

  /**
   * Returns the NotificationDao, building a NotificationDaoImpl on the first call.
   */
  @Override
  public NotificationDao getNotificationDao() {
    if (notificationDao != null) {
      return notificationDao;
    } else {
      // Same monitor as the other getters, so first-time creations across DAOs run one at a time.
      synchronized(this) {
        if(notificationDao == null) {
          // Executed once; afterwards the unlocked check returns the cached instance.
          notificationDao = new NotificationDaoImpl(this);
        }
        return notificationDao;
      }
    }
  }

  /**
   * Returns the OrderIdListDao, creating an OrderIdListDaoImpl on first use and reusing it
   * afterwards.
   */
  @Override
  public OrderIdListDao getOrderIdListDao() {
    if (orderIdListDao != null) {
      return orderIdListDao;
    } else {
      // Synchronizing only on the slow path keeps later calls lock-free.
      synchronized(this) {
        if(orderIdListDao == null) {
          // Constructed with this database and never replaced.
          orderIdListDao = new OrderIdListDaoImpl(this);
        }
        return orderIdListDao;
      }
    }
  }

  /**
   * Returns the PaymentDao, created lazily as PaymentDaoImpl with double-checked locking.
   */
  @Override
  public PaymentDao getPaymentDao() {
    if (paymentDao != null) {
      return paymentDao;
    } else {
      // Threads that both saw null wait here in turn; only the first creates the DAO.
      synchronized(this) {
        if(paymentDao == null) {
          // The later thread finds this assignment already done when it re-checks.
          paymentDao = new PaymentDaoImpl(this);
        }
        return paymentDao;
      }
    }
  }

  /**
   * Returns the ProfileDao, created as ProfileDaoImpl the first time it is asked for.
   */
  @Override
  public ProfileDao getProfileDao() {
    if (profileDao != null) {
      return profileDao;
    } else {
      // Guarding construction with this lock keeps the field at one instance even when the first
      // calls overlap.
      synchronized(this) {
        if(profileDao == null) {
          // Constructed with this database; the instance is kept until the database object is
          // discarded.
          profileDao = new ProfileDaoImpl(this);
        }
        return profileDao;
      }
    }
  }

  /**
   * Returns the QrCodeConfigDao, built as QrCodeConfigDaoImpl on the first call and cached.
   */
  @Override
  public QrCodeConfigDao getQrCodeConfigDao() {
    if (qrCodeConfigDao != null) {
      return qrCodeConfigDao;
    } else {
      // Slow path only; the lock is the database object itself.
      synchronized(this) {
        if(qrCodeConfigDao == null) {
          // Creation happens at most once per database instance.
          qrCodeConfigDao = new QrCodeConfigDaoImpl(this);
        }
        return qrCodeConfigDao;
      }
    }
  }

  /**
   * Returns the RecipientDao, created lazily as RecipientDaoImpl under the shared lock.
   */
  @Override
  public RecipientDao getRecipientDao() {
    if (recipientDao != null) {
      return recipientDao;
    } else {
      // Reached only before the field has been published.
      synchronized(this) {
        if(recipientDao == null) {
          // Constructed with this database.
          recipientDao = new RecipientDaoImpl(this);
        }
        return recipientDao;
      }
    }
  }

  /**
   * Returns the ServiceProviderDao, created lazily as ServiceProviderDaoImpl and cached.
   */
  @Override
  public ServiceProviderDao getServiceProviderDao() {
    if (serviceProviderDao != null) {
      return serviceProviderDao;
    } else {
      // Shared monitor with every other DAO getter.
      synchronized(this) {
        if(serviceProviderDao == null) {
          // Runs only for the thread that still sees null inside the lock.
          serviceProviderDao = new ServiceProviderDaoImpl(this);
        }
        return serviceProviderDao;
      }
    }
  }

  /**
   * Returns the UserDao, created as UserDaoImpl on first use. Like the others it is never
   * recreated, even after clearAllTables, because clearing touches only table rows.
   */
  @Override
  public UserDao getUserDao() {
    if (userDao != null) {
      return userDao;
    } else {
      // Serializes first-time creation so concurrent callers share one instance.
      synchronized(this) {
        if(userDao == null) {
          // Constructed with this database and published through the volatile field.
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  /**
   * Empties every entity table in one transaction, then checkpoints and compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, because the
    // deletes, checkpoint and VACUUM below all do file work.
    super.assertNotMainThread();
    // Opened before the try, so if opening fails the finally block never runs and never touches a
    // missing _db.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Begins the transaction through RoomDatabase rather than on _db directly, so Room's
      // invalidation tracker stays in step. If the caller already holds a transaction, this one
      // nests inside it.
      super.beginTransaction();
      // No table declares a foreign key (every foreign-key set in onValidateSchema is empty), so
      // the order of these deletes is free. A DELETE without WHERE removes the rows but keeps the
      // table, its indices and any AUTOINCREMENT counter.
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `Announcement`");
      // Order is back-quoted because ORDER is an SQL keyword; without the quotes the statement
      // would not parse.
      _db.execSQL("DELETE FROM `Order`");
      _db.execSQL("DELETE FROM `ServiceProvider`");
      _db.execSQL("DELETE FROM `GeoAddress`");
      _db.execSQL("DELETE FROM `ListOfServiceProvider`");
      _db.execSQL("DELETE FROM `Category`");
      _db.execSQL("DELETE FROM `StoreCampaign`");
      _db.execSQL("DELETE FROM `RecipientInfo`");
      // LocationExtra, IncentiveAreas and Profile have AUTOINCREMENT keys, and DELETE does not
      // reset their sqlite_sequence entries. If the last LocationExtra row had _id 57, the first
      // insert after clearing gets 58, not 1.
      _db.execSQL("DELETE FROM `LocationExtra`");
      _db.execSQL("DELETE FROM `OrderIdList`");
      _db.execSQL("DELETE FROM `StoreTracking`");
      _db.execSQL("DELETE FROM `IncentiveAreas`");
      _db.execSQL("DELETE FROM `HighDemandAreas`");
      _db.execSQL("DELETE FROM `Profile`");
      _db.execSQL("DELETE FROM `ListOfString`");
      _db.execSQL("DELETE FROM `Area`");
      _db.execSQL("DELETE FROM `QRCodeConfig`");
      _db.execSQL("DELETE FROM `Payment`");
      // The commit is marked only after all nineteen deletes succeed. If any one throws, this line
      // is skipped and endTransaction rolls every delete back, leaving every table as it was
      // before the call.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back. Room's endTransaction also lets the invalidation tracker see the
      // affected tables, so observers of them are refreshed.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If the caller held an outer transaction, endTransaction closed only the nested level and
      // the connection is still in a transaction. SQLite rejects VACUUM inside a transaction, so
      // compaction is skipped in that case.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so the pages freed by the deletes are given back and the file
        // shrinks.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker Room uses to tell observers which tables changed after a write. The tables
   * it may track are fixed here and must be the same names created in createAllTables.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No table here is full-text backed, so no shadow table needs mapping to a content table and
    // the map stays empty.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    // No database views are declared, so no view depends on tables and this map is also empty.
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // Observers can only name tables in this list; asking to observe any other name is rejected. A
    // new table must be added here as well as to the schema, or its changes cannot be observed.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "User","Announcement","Order","ServiceProvider","GeoAddress","ListOfServiceProvider","Category","StoreCampaign","RecipientInfo","LocationExtra","OrderIdList","StoreTracking","IncentiveAreas","HighDemandAreas","Profile","ListOfString","Area","QRCodeConfig","Payment");
  }

  /**
   * Wraps the schema logic in a RoomOpenHelper and hands it to the configured SQLite helper
   * factory. RoomOpenHelper compares the file's stored version with the delegate's version and
   * picks the branch: create on a new file, migrate on an older one, or plain open when they
   * match.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 248 is the schema version passed to the delegate; RoomOpenHelper compares it with the
    // version stored in the file. Raising it without supplying a migration for the step leaves
    // Room to the configuration's fallback rules when an older file is opened.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(248) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs once on a new, empty file. IF NOT EXISTS lets the statements run again harmlessly,
        // but an existing table with different columns is then kept as it is and only caught by
        // validation. User is keyed by phone, so a second row with the same phone collides with
        // the first; the DAO's conflict strategy decides what happens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`phone` TEXT NOT NULL, `accountStatus` TEXT, `name` TEXT, `currency` TEXT, `countryCode` TEXT, `referralCode` TEXT, `referralId` TEXT, `email` TEXT, `createTime` REAL, `activateTime` REAL, `rating` REAL NOT NULL, `status` TEXT, `type` TEXT, `favoriteList` TEXT, `bannedList` TEXT, `facebookId` TEXT, `facebookPageId` TEXT, `googleId` TEXT, `mainAccount` TEXT NOT NULL, `bonusAccount` TEXT, `category` TEXT, `partner` TEXT, `childIds` TEXT, `parentId` TEXT, `cityIds` TEXT, `userVerified` INTEGER, `verifyStatus` TEXT, `extra` TEXT, `walletInfo` TEXT, `cashWallet` TEXT, `userType` TEXT, `categories` TEXT, `language` TEXT, `points` TEXT, `maxCod` REAL, `tags` TEXT, `noPromotion` INTEGER NOT NULL, `score` INTEGER, `enablePasscode` INTEGER, `suspendedComment` TEXT, `suspendedUntil` INTEGER, `postpaid` INTEGER, `preferredServices` TEXT, PRIMARY KEY(`phone`))");
        // A non-unique index on User.name. It must have a matching TableInfo.Index with the same
        // name and column in onValidateSchema, or a created or migrated file fails validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_User_name` ON `User` (`name`)");
        // Announcement's key is time, a REAL NOT NULL column, not id. Two announcements with the
        // same time value share a key and collide, while id may be NULL or repeated freely.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Announcement` (`id` TEXT, `title` TEXT, `message` TEXT, `isFeatured` INTEGER NOT NULL, `formattedMessage` TEXT, `description` TEXT, `startDate` REAL NOT NULL, `endDate` REAL NOT NULL, `url` TEXT, `time` REAL NOT NULL, `imageUrl` TEXT, `isUnread` INTEGER NOT NULL, `promoCode` TEXT, `storeId` TEXT, `parentId` TEXT, `campaignId` TEXT, `isRequireToken` INTEGER NOT NULL, `category` TEXT, `deepLinkUrl` TEXT, `useDeviceBrowser` INTEGER NOT NULL, PRIMARY KEY(`time`))");
        // A non-unique index on Announcement.title, mirrored in validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Announcement_title` ON `Announcement` (`title`)");
        // The key is id, although it sits mid-table. Most amount and time columns are REAL NOT
        // NULL, so an unset value must be stored as a number such as 0 rather than NULL. The
        // provider_ columns repeat the ServiceProvider columns under a prefix but are all
        // nullable, so an order row may carry no provider data. storeId is INTEGER NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Order` (`mSurcharge` REAL NOT NULL, `surgeRate` REAL NOT NULL, `status` TEXT, `subStatus` TEXT, `distance` REAL NOT NULL, `userId` TEXT, `promotionCode` TEXT, `orderTime` REAL NOT NULL, `acceptDuration` REAL NOT NULL, `duration` REAL NOT NULL, `cancelTime` REAL NOT NULL, `isCancelByUser` INTEGER NOT NULL, `cancelBy` TEXT, `currencyCode` TEXT, `discount` REAL NOT NULL, `createTime` REAL NOT NULL, `itemDiscount` REAL NOT NULL, `itemFee` REAL NOT NULL, `totalFee` REAL NOT NULL, `serviceId` TEXT, `distance_fee` REAL NOT NULL, `stop_fee` REAL NOT NULL, `requests` TEXT, `id` TEXT NOT NULL, `request_fee` REAL NOT NULL, `path` TEXT, `serviceName` TEXT, `totalPay` REAL NOT NULL, `userName` TEXT, `userBonusAccount` REAL NOT NULL, `userMainAccount` REAL NOT NULL, `supplierName` TEXT, `supplierAvatar` TEXT, `supplierId` TEXT, `supplier_bonus_account` REAL NOT NULL, `supplierMainAccount` REAL NOT NULL, `ratingByDriver` INTEGER NOT NULL, `ratingByUser` INTEGER NOT NULL, `commentBySupplier` TEXT, `isCalledClient` INTEGER NOT NULL, `remarks` TEXT, `trackingLink` TEXT, `mStoreRateByUser` INTEGER NOT NULL, `mStoreCommentByUser` TEXT, `storeNote` TEXT, `driverRating` REAL NOT NULL, `userRating` REAL NOT NULL, `commentByUser` TEXT, `serviceIconUrl` TEXT, `plateNumber` TEXT, `vehicleType` TEXT, `vehicleColor` TEXT, `serviceMapIconUrl` TEXT, `supplierInList` INTEGER NOT NULL, `photos` TEXT, `isPartner` INTEGER NOT NULL, `isRequireTo` INTEGER NOT NULL, `userFacebookId` TEXT, `assigned_by` TEXT, `cancelComment` TEXT, `poolId` TEXT, `canResubmit` INTEGER NOT NULL, `userNumRating` INTEGER NOT NULL, `board_time` REAL NOT NULL, `mPickupTime` REAL NOT NULL, `stopFail` INTEGER NOT NULL, `acceptTime` REAL NOT NULL, `completeTime` REAL NOT NULL, `poolingScore` REAL NOT NULL, `tooltip` TEXT, `items` TEXT, `mItemVATFee` REAL NOT NULL, `mVATFee` REAL NOT NULL, `rebroadcastTime` REAL NOT NULL, `storeName` TEXT, `mPartnerDistanceFee` REAL NOT NULL, `mPartnerFee` REAL NOT NULL, `mPartnerDiscount` REAL NOT NULL, `mPartnerSurcharge` REAL NOT NULL, `mAppName` TEXT, `confirmTime` REAL NOT NULL, `paymentType` TEXT, `mPaymentTransId` TEXT, `mSupplierPaymentTransId` TEXT, `supplierPaymentType` TEXT, `polylinePoints` TEXT, `adminNote` TEXT, `totalCOD` REAL NOT NULL, `mOutOfStockItemIds` TEXT, `idleUntilTime` REAL NOT NULL, `mItemFee` REAL NOT NULL, `uniformUserFeedback` INTEGER NOT NULL, `mUniformVerify` INTEGER NOT NULL, `mVerifyMessageVi` TEXT, `mVerifyMessageEn` TEXT, `paymentMethod` TEXT, `groupId` TEXT, `mChildIds` TEXT, `maxCod` REAL NOT NULL, `onlinePay` REAL NOT NULL, `mDistancePrice` REAL NOT NULL, `mSpecialRequestPrice` REAL NOT NULL, `mStopPointPrice` REAL NOT NULL, `mVAT` REAL NOT NULL, `mSubTotalPrice` REAL NOT NULL, `mVoucherDiscount` REAL NOT NULL, `mTotalPrice` REAL NOT NULL, `mParentId` TEXT, `mNotifyPackageReturn` INTEGER NOT NULL, `specialActions` TEXT, `supplierSubTotalPrice` REAL NOT NULL, `supplierDistancePrice` REAL NOT NULL, `supplierStopPointPrice` REAL NOT NULL, `supplierSpecialRequestPrice` REAL NOT NULL, `collectCashForAha` REAL NOT NULL, `supplierTotalPrice` REAL NOT NULL, `liability` REAL NOT NULL, `commissionFee` REAL NOT NULL, `payByCash` REAL NOT NULL, `payByBalance` REAL NOT NULL, `isRequiredItemDescription` INTEGER NOT NULL, `insurancePolicy` TEXT, `paymentDetail` TEXT, `partner` TEXT, `covidInfo` TEXT, `reimbursement` TEXT, `packageDetail` TEXT, `deliveryType` TEXT, `tempItem` TEXT, `premiumServiceFee` REAL, `surgeValue` REAL, `bookingDescription` TEXT, `checkInTime` REAL, `hoursOfRental` REAL, `hourPrice` REAL, `childRentIds` TEXT, `rentalSuppliers` TEXT, `hourFee` REAL, `allowedVehicles` TEXT, `reportDriverPerformance` TEXT, `auraEarned` REAL, `storeId` INTEGER NOT NULL, `provider_isEnable` INTEGER, `provider_name_locale` TEXT, `provider_name_vi_vn` TEXT, `provider_name_en_us` TEXT, `provider_name` TEXT, `provider_currency` TEXT, `provider_icon_url` TEXT, `provider_vehicleInfo` TEXT, `provider_order` INTEGER, `provider_ServiceProvider_id` TEXT, `provider_parent_id` TEXT, `provider_city_id` TEXT, `provider_childs` TEXT, `provider_requests` TEXT, `provider_map_icon_url` TEXT, `provider_time` INTEGER, `provider_description` TEXT, `provider_description_locale` TEXT, `provider_fee_description` TEXT, `provider_fee_description_locale` TEXT, `provider_isRequire_to` INTEGER, `provider_isRequire_request` INTEGER, `provider_maxCOD` REAL, `provider_maxCODPS` REAL, `provider_advanceBroadcastDistance` REAL, `provider_max_stop_points` INTEGER, `provider_minStopPoints` INTEGER, `provider_stop_failed` INTEGER, `provider_index` INTEGER, `provider_childIndex` INTEGER, `provider_isViewed` INTEGER, `provider_tooltip` TEXT, `provider_type` TEXT, `provider_deliveryType` TEXT, `provider_partnerDistanceFee` REAL, `provider_vATRate` REAL, `provider_partnerUrl` TEXT, `provider_rebroadcastInterval` REAL, `provider_cancelTimeout` REAL, `provider_isSubscribed` INTEGER, `provider_mSupplierDescriptionLocale` TEXT, `provider_openingHours` TEXT, `provider_committedTimeFormula` TEXT, `provider_serviceHour` TEXT, `provider_mapIcon3D` TEXT, `provider_groupNameViVn` TEXT, `provider_groupNameEnUs` TEXT, `provider_supplierDescription` TEXT, `provider_isRecommend` INTEGER, `provider_truckBan` TEXT, `provider_isTipAllowed` INTEGER, `provider_rentOrderConfig` TEXT, `provider_isSelectVehicleAllowed` INTEGER, `provider_alternativeVehicles` TEXT, `provider_defaultVehicles` TEXT, `provider_groupId` TEXT, `iconUrl` TEXT, `methodTitle` TEXT, `methodId` TEXT, `methodType` TEXT, `incentivePoint` REAL, PRIMARY KEY(`id`))");
        // Two separate single-column indices, on status and on userId. A query filtering on both
        // can use only one of them per lookup.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Order_status` ON `Order` (`status`)");
        // Like the status index, it must be listed in the Order TableInfo indices with exactly
        // this name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Order_userId` ON `Order` (`userId`)");
        // ServiceProvider is keyed by ServiceProvider_id. The columns named order and index are
        // SQL keywords and rely on the back-quotes. tooltip, alternativeVehicles and
        // defaultVehicles are TEXT NOT NULL, so saving a provider with a null in any of them fails
        // with a constraint error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceProvider` (`isEnable` INTEGER NOT NULL, `name_locale` TEXT, `name_vi_vn` TEXT, `name_en_us` TEXT, `name` TEXT, `currency` TEXT, `icon_url` TEXT, `vehicleInfo` TEXT, `order` INTEGER NOT NULL, `ServiceProvider_id` TEXT NOT NULL, `parent_id` TEXT, `city_id` TEXT, `childs` TEXT, `requests` TEXT, `map_icon_url` TEXT, `time` INTEGER NOT NULL, `description` TEXT, `description_locale` TEXT, `fee_description` TEXT, `fee_description_locale` TEXT, `isRequire_to` INTEGER NOT NULL, `isRequire_request` INTEGER NOT NULL, `maxCOD` REAL NOT NULL, `maxCODPS` REAL NOT NULL, `advanceBroadcastDistance` REAL NOT NULL, `max_stop_points` INTEGER NOT NULL, `minStopPoints` INTEGER NOT NULL, `stop_failed` INTEGER NOT NULL, `index` INTEGER NOT NULL, `childIndex` INTEGER NOT NULL, `isViewed` INTEGER NOT NULL, `tooltip` TEXT NOT NULL, `type` TEXT, `deliveryType` TEXT, `partnerDistanceFee` REAL NOT NULL, `vATRate` REAL NOT NULL, `partnerUrl` TEXT, `rebroadcastInterval` REAL NOT NULL, `cancelTimeout` REAL NOT NULL, `isSubscribed` INTEGER NOT NULL, `mSupplierDescriptionLocale` TEXT, `openingHours` TEXT, `committedTimeFormula` TEXT, `serviceHour` TEXT, `mapIcon3D` TEXT, `groupNameViVn` TEXT, `groupNameEnUs` TEXT, `supplierDescription` TEXT, `isRecommend` INTEGER NOT NULL, `truckBan` TEXT, `isTipAllowed` INTEGER NOT NULL, `rentOrderConfig` TEXT, `isSelectVehicleAllowed` INTEGER NOT NULL, `alternativeVehicles` TEXT NOT NULL, `defaultVehicles` TEXT NOT NULL, `groupId` TEXT, PRIMARY KEY(`ServiceProvider_id`))");
        // Three non-unique indices follow, on name, on the key column ServiceProvider_id and on
        // parent_id; validation expects all three by name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceProvider_name` ON `ServiceProvider` (`name`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceProvider_ServiceProvider_id` ON `ServiceProvider` (`ServiceProvider_id`)");
        // Indexes parent_id so lookups of child providers by parent need no full table scan.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceProvider_parent_id` ON `ServiceProvider` (`parent_id`)");
        // GeoAddress is keyed by placeId. All location_ columns are nullable here, so a place can
        // be cached with no coordinates at all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GeoAddress` (`formattedAddress` TEXT, `sublocalityLevel1` TEXT, `administrativeAreaLevel2` TEXT, `administrativeAreaLevel1` TEXT, `placeId` TEXT NOT NULL, `name` TEXT, `shortName` TEXT, `type` TEXT, `placeTypeStrings` TEXT, `updatedTime` INTEGER NOT NULL, `properties` TEXT, `mDropoffOption` TEXT, `deliveryNote` TEXT, `location_latitude` REAL, `location_longitude` REAL, `location_longitudeAdmin` REAL, `location_preLatitude` REAL, `location_preLongitude` REAL, `location_address` TEXT, `location_id` TEXT, `location_weight` REAL, `location_time` INTEGER, `location_accuracy` REAL, `location_subStatus` TEXT, PRIMARY KEY(`placeId`))");
        // A non-unique index on formattedAddress, mirrored in validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_GeoAddress_formattedAddress` ON `GeoAddress` (`formattedAddress`)");
        // ListOfServiceProvider has a two-column key, latitude then longitude, with exact REAL
        // equality. A row at 10.5, 106.7 and one at 10.5, 106.70001 are different keys; a second
        // row at exactly 10.5, 106.7 collides. Unlike GeoAddress, most location_ columns here are
        // NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ListOfServiceProvider` (`userName` TEXT, `mobile` TEXT, `source` TEXT, `serviceProviders` TEXT, `timeStamp` INTEGER NOT NULL, `location_latitude` REAL NOT NULL, `location_longitude` REAL NOT NULL, `location_longitudeAdmin` REAL NOT NULL, `location_preLatitude` REAL NOT NULL, `location_preLongitude` REAL NOT NULL, `location_address` TEXT, `location_id` TEXT, `location_weight` REAL NOT NULL, `location_time` INTEGER NOT NULL, `location_accuracy` REAL NOT NULL, `location_subStatus` TEXT, PRIMARY KEY(`location_latitude`, `location_longitude`))");
        // Category is keyed by mName.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`mName` TEXT NOT NULL, `mNameVN` TEXT, `mThumbnailUrl` TEXT, `tags` TEXT, PRIMARY KEY(`mName`))");
        // Declares a separate non-unique index on mName, the key column; validation expects it by
        // this name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Category_mName` ON `Category` (`mName`)");
        // StoreCampaign is keyed by mId and has no index other than the key. mEnable, mFromTime,
        // mToTime and mOrder are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StoreCampaign` (`mEnable` INTEGER NOT NULL, `mName` TEXT, `mCityId` TEXT, `mFromTime` REAL NOT NULL, `mToTime` REAL NOT NULL, `mImageUrl` TEXT, `mStoreIds` TEXT, `mDescription` TEXT, `mId` TEXT NOT NULL, `mUrl` TEXT, `mOrder` INTEGER NOT NULL, PRIMARY KEY(`mId`))");
        // RecipientInfo is keyed by mobile, so one row per number. isSender is INTEGER NOT NULL
        // and must always be written.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecipientInfo` (`mobile` TEXT NOT NULL, `name` TEXT, `address` TEXT, `note` TEXT, `isSender` INTEGER NOT NULL, PRIMARY KEY(`mobile`))");
        // A non-unique index on mobile, the key column, mirrored in validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipientInfo_mobile` ON `RecipientInfo` (`mobile`)");
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases the rowid. SQLite gives each new
        // row an id larger than any used before in this table, even ids whose rows were deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocationExtra` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location` TEXT, `turnOffGPS` INTEGER NOT NULL, `turnOffNetwork` INTEGER NOT NULL, `isCharging` INTEGER NOT NULL, `chargeType` TEXT, `batteryPercentage` REAL NOT NULL)");
        // OrderIdList holds one row per text id, keyed by id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderIdList` (`id` TEXT NOT NULL, `strings` TEXT, PRIMARY KEY(`id`))");
        // A non-unique index on the key column id; validation expects it by name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_OrderIdList_id` ON `OrderIdList` (`id`)");
        // StoreTracking is keyed by mGroupName, one row per group name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StoreTracking` (`mStoreIds` TEXT, `mGroupName` TEXT NOT NULL, `mScreen` TEXT, PRIMARY KEY(`mGroupName`))");
        // A non-unique index on mGroupName, mirrored in validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_StoreTracking_mGroupName` ON `StoreTracking` (`mGroupName`)");
        // IncentiveAreas uses an AUTOINCREMENT integer id, so each insert that leaves id to SQLite
        // adds a new row rather than replacing one. interval and current are NOT NULL integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IncentiveAreas` (`surges` TEXT, `interval` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `current` INTEGER NOT NULL)");
        // A non-unique index on id, mirrored in validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_IncentiveAreas_id` ON `IncentiveAreas` (`id`)");
        // HighDemandAreas is keyed by cityId, so it holds at most one row per city; a second save
        // for the same city collides with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HighDemandAreas` (`demandArea` TEXT, `cityId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`cityId`))");
        // A non-unique index on cityId, mirrored in validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_HighDemandAreas_cityId` ON `HighDemandAreas` (`cityId`)");
        // Profile uses an AUTOINCREMENT id. supplier is TEXT NOT NULL; services and requests may
        // be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Profile` (`supplier` TEXT NOT NULL, `services` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `requests` TEXT)");
        // ListOfString is keyed by text id; time is INTEGER NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ListOfString` (`ids` TEXT, `id` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // A non-unique index on id, mirrored in validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ListOfString_id` ON `ListOfString` (`id`)");
        // Area is keyed by code, and name, type, slug and nameWithType are all NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Area` (`name` TEXT NOT NULL, `type` TEXT NOT NULL, `slug` TEXT NOT NULL, `nameWithType` TEXT NOT NULL, `code` TEXT NOT NULL, `path` TEXT, `pathWithType` TEXT, `parentCode` TEXT, PRIMARY KEY(`code`))");
        // A composite index on code then parentCode. SQLite can use it for filters on code alone
        // or on code and parentCode, but not for parentCode alone, because only a leftmost prefix
        // of an index can be searched.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Area_code_parentCode` ON `Area` (`code`, `parentCode`)");
        // The key is INTEGER NOT NULL without AUTOINCREMENT. If an insert leaves id to SQLite, it
        // takes one more than the current largest, so after the table is emptied ids can repeat.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QRCodeConfig` (`id` INTEGER NOT NULL, `url` TEXT, `name` TEXT, PRIMARY KEY(`id`))");
        // Payment is keyed by code. index is an SQL keyword and relies on the back-quotes. _id is
        // an ordinary nullable TEXT column, not the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Payment` (`nameVi` TEXT, `nameEn` TEXT, `code` TEXT NOT NULL, `descriptionVi` TEXT, `descriptionEn` TEXT, `promoDescriptionVi` TEXT, `promoDescriptionEn` TEXT, `iconUrl` TEXT, `isDefault` INTEGER, `instructionUrl` TEXT, `index` INTEGER, `defaultIcon` INTEGER NOT NULL, `enable` INTEGER NOT NULL, `disableForService` TEXT, `shortNameVi` TEXT, `shortNameEn` TEXT, `isCorporateMethod` INTEGER, `deeplink` TEXT, `groupType` TEXT, `methodType` TEXT, `isSupportTokenize` INTEGER, `methodId` TEXT, `errMsgVi` TEXT, `errMsgEn` TEXT, `isBankAccount` INTEGER, `isLinked` INTEGER, `cardType` TEXT, `cardNumber` TEXT, `payToken` TEXT, `refId` TEXT, `accountName` TEXT, `accountNumber` TEXT, `accountType` TEXT, `bankCode` TEXT, `bankNameEnUs` TEXT, `bankNameViVn` TEXT, `bankId` TEXT, `_id` TEXT, PRIMARY KEY(`code`))");
        // A non-unique index on code, mirrored in validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Payment_code` ON `Payment` (`code`)");
        // room_master_table holds Room's schema identity hash. It is created in the same pass as
        // the data tables so a new file ends up with both.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id makes INSERT OR REPLACE keep a single row. The hash must equal the first
        // hash string given to RoomOpenHelper below; Room compares the stored value on later opens
        // and rejects a file whose hash matches neither string it was given.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd00fed3cbe113d429da6beec63612d51')");
      }

      // Used when Room rebuilds the schema destructively. The nineteen data tables and their
      // indices are dropped, but room_master_table stays; createAllTables then overwrites its
      // single row through INSERT OR REPLACE.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `Announcement`");
        _db.execSQL("DROP TABLE IF EXISTS `Order`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceProvider`");
        _db.execSQL("DROP TABLE IF EXISTS `GeoAddress`");
        _db.execSQL("DROP TABLE IF EXISTS `ListOfServiceProvider`");
        _db.execSQL("DROP TABLE IF EXISTS `Category`");
        _db.execSQL("DROP TABLE IF EXISTS `StoreCampaign`");
        _db.execSQL("DROP TABLE IF EXISTS `RecipientInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `LocationExtra`");
        _db.execSQL("DROP TABLE IF EXISTS `OrderIdList`");
        _db.execSQL("DROP TABLE IF EXISTS `StoreTracking`");
        _db.execSQL("DROP TABLE IF EXISTS `IncentiveAreas`");
        _db.execSQL("DROP TABLE IF EXISTS `HighDemandAreas`");
        _db.execSQL("DROP TABLE IF EXISTS `Profile`");
        _db.execSQL("DROP TABLE IF EXISTS `ListOfString`");
        _db.execSQL("DROP TABLE IF EXISTS `Area`");
        _db.execSQL("DROP TABLE IF EXISTS `QRCodeConfig`");
        _db.execSQL("DROP TABLE IF EXISTS `Payment`");
        // mCallbacks is null when no RoomDatabase.Callback was registered. The callbacks are told
        // of the destructive migration only after every table is gone, so they see the empty file.
        if (mCallbacks != null) {
          // An indexed loop with the size read once up front.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after the tables were created on a new file. It only forwards to the registered
      // callbacks, in registration order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Called every time the file is opened, after any create or migration.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in RoomDatabase's field first, so the tracker setup and
        // callbacks that follow see an open database.
        mDatabase = _db;
        // Prepares Room's change tracking on this connection. It runs before user callbacks so the
        // tracker is ready by the time they hear the database is open.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing needs preparing before migrations, because no table here uses full-text search.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // do nothing
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text search sync triggers that may be left in a migrated file. No table
        // here is full-text backed, so only leftover triggers are affected.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks a new or migrated file against the schema, one table at a time in the same order as
      // createAllTables, and stops at the first mismatch, so only that table is reported. A false
      // result carries the expected and found layouts, and RoomOpenHelper ends the open with an
      // exception holding that text.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map is sized to the 43 User columns. TableInfo.Column takes the name, declared type,
        // a not-null flag, the column's position in the primary key (0 when it is not part of it),
        // a default value (null, since no CREATE statement declares a DEFAULT) and a trailing
        // marker. phone has position 1, matching PRIMARY KEY(phone).
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(43);
        _columnsUser.put("phone", new TableInfo.Column("phone", "TEXT", true, 1, null, 1));
        _columnsUser.put("accountStatus", new TableInfo.Column("accountStatus", "TEXT", false, 0, null, 1));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsUser.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, 1));
        _columnsUser.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));
        _columnsUser.put("referralCode", new TableInfo.Column("referralCode", "TEXT", false, 0, null, 1));
        _columnsUser.put("referralId", new TableInfo.Column("referralId", "TEXT", false, 0, null, 1));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUser.put("createTime", new TableInfo.Column("createTime", "REAL", false, 0, null, 1));
        _columnsUser.put("activateTime", new TableInfo.Column("activateTime", "REAL", false, 0, null, 1));
        // rating is REAL NOT NULL in the CREATE text, so the flag is true; every flag here has to
        // mirror that text exactly.
        _columnsUser.put("rating", new TableInfo.Column("rating", "REAL", true, 0, null, 1));
        _columnsUser.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        _columnsUser.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsUser.put("favoriteList", new TableInfo.Column("favoriteList", "TEXT", false, 0, null, 1));
        _columnsUser.put("bannedList", new TableInfo.Column("bannedList", "TEXT", false, 0, null, 1));
        _columnsUser.put("facebookId", new TableInfo.Column("facebookId", "TEXT", false, 0, null, 1));
        _columnsUser.put("facebookPageId", new TableInfo.Column("facebookPageId", "TEXT", false, 0, null, 1));
        _columnsUser.put("googleId", new TableInfo.Column("googleId", "TEXT", false, 0, null, 1));
        _columnsUser.put("mainAccount", new TableInfo.Column("mainAccount", "TEXT", true, 0, null, 1));
        _columnsUser.put("bonusAccount", new TableInfo.Column("bonusAccount", "TEXT", false, 0, null, 1));
        _columnsUser.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsUser.put("partner", new TableInfo.Column("partner", "TEXT", false, 0, null, 1));
        _columnsUser.put("childIds", new TableInfo.Column("childIds", "TEXT", false, 0, null, 1));
        _columnsUser.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, 1));
        _columnsUser.put("cityIds", new TableInfo.Column("cityIds", "TEXT", false, 0, null, 1));
        _columnsUser.put("userVerified", new TableInfo.Column("userVerified", "INTEGER", false, 0, null, 1));
        _columnsUser.put("verifyStatus", new TableInfo.Column("verifyStatus", "TEXT", false, 0, null, 1));
        _columnsUser.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, 1));
        _columnsUser.put("walletInfo", new TableInfo.Column("walletInfo", "TEXT", false, 0, null, 1));
        _columnsUser.put("cashWallet", new TableInfo.Column("cashWallet", "TEXT", false, 0, null, 1));
        _columnsUser.put("userType", new TableInfo.Column("userType", "TEXT", false, 0, null, 1));
        _columnsUser.put("categories", new TableInfo.Column("categories", "TEXT", false, 0, null, 1));
        _columnsUser.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        _columnsUser.put("points", new TableInfo.Column("points", "TEXT", false, 0, null, 1));
        _columnsUser.put("maxCod", new TableInfo.Column("maxCod", "REAL", false, 0, null, 1));
        _columnsUser.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
        _columnsUser.put("noPromotion", new TableInfo.Column("noPromotion", "INTEGER", true, 0, null, 1));
        _columnsUser.put("score", new TableInfo.Column("score", "INTEGER", false, 0, null, 1));
        _columnsUser.put("enablePasscode", new TableInfo.Column("enablePasscode", "INTEGER", false, 0, null, 1));
        _columnsUser.put("suspendedComment", new TableInfo.Column("suspendedComment", "TEXT", false, 0, null, 1));
        _columnsUser.put("suspendedUntil", new TableInfo.Column("suspendedUntil", "INTEGER", false, 0, null, 1));
        _columnsUser.put("postpaid", new TableInfo.Column("postpaid", "INTEGER", false, 0, null, 1));
        _columnsUser.put("preferredServices", new TableInfo.Column("preferredServices", "TEXT", false, 0, null, 1));
        // No table declares foreign keys, so every foreign-key set in this method is created
        // empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(1);
        // An index is described by its name, a unique flag (false), its column list and one sort
        // order per column.
        _indicesUser.add(new TableInfo.Index("index_User_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the User table as SQLite reports it in the file. A missing table reads as having
        // no columns and therefore fails the comparison below.
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // Unequal when the columns, their types, nullability or key positions, the foreign keys or
        // the indices differ from the expected description.
        if (! _infoUser.equals(_existingUser)) {
          // The message names the table and its model class, followed by both descriptions, so the
          // differing column can be found by comparing them.
          return new RoomOpenHelper.ValidationResult(false, "User(com.garrefen.library.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Sized to the 20 Announcement columns.
        final HashMap<String, TableInfo.Column> _columnsAnnouncement = new HashMap<String, TableInfo.Column>(20);
        _columnsAnnouncement.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
        _columnsAnnouncement.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsAnnouncement.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsAnnouncement.put("isFeatured", new TableInfo.Column("isFeatured", "INTEGER", true, 0, null, 1));
        _columnsAnnouncement.put("formattedMessage", new TableInfo.Column("formattedMessage", "TEXT", false, 0, null, 1));
        _columnsAnnouncement.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsAnnouncement.put("startDate", new TableInfo.Column("startDate", "REAL", true, 0, null, 1));
        _columnsAnnouncement.put("endDate", new TableInfo.Column("endDate", "REAL", true, 0, null, 1));
        _columnsAnnouncement.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        // time has key position 1 and is not null, matching PRIMARY KEY(time). Moving the key to
        // id would require changing both this line and the CREATE statement.
        _columnsAnnouncement.put("time", new TableInfo.Column("time", "REAL", true, 1, null, 1));
        _columnsAnnouncement.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        _columnsAnnouncement.put("isUnread", new TableInfo.Column("isUnread", "INTEGER", true, 0, null, 1));
        _columnsAnnouncement.put("promoCode", new TableInfo.Column("promoCode", "TEXT", false, 0, null, 1));
        _columnsAnnouncement.put("storeId", new TableInfo.Column("storeId", "TEXT", false, 0, null, 1));
        _columnsAnnouncement.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, 1));
        _columnsAnnouncement.put("campaignId", new TableInfo.Column("campaignId", "TEXT", false, 0, null, 1));
        _columnsAnnouncement.put("isRequireToken", new TableInfo.Column("isRequireToken", "INTEGER", true, 0, null, 1));
        _columnsAnnouncement.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsAnnouncement.put("deepLinkUrl", new TableInfo.Column("deepLinkUrl", "TEXT", false, 0, null, 1));
        _columnsAnnouncement.put("useDeviceBrowser", new TableInfo.Column("useDeviceBrowser", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnnouncement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnnouncement = new HashSet<TableInfo.Index>(1);
        _indicesAnnouncement.add(new TableInfo.Index("index_Announcement_title", false, Arrays.asList("title"), Arrays.asList("ASC")));
        // The table name given here must match the CREATE statement exactly, since the live table
        // is read under the same name.
        final TableInfo _infoAnnouncement = new TableInfo("Announcement", _columnsAnnouncement, _foreignKeysAnnouncement, _indicesAnnouncement);
        final TableInfo _existingAnnouncement = TableInfo.read(_db, "Announcement");
        if (! _infoAnnouncement.equals(_existingAnnouncement)) {
          return new RoomOpenHelper.ValidationResult(false, "Announcement(com.garrefen.library.model.Announcement).\n"
                  + " Expected:\n" + _infoAnnouncement + "\n"
                  + " Found:\n" + _existingAnnouncement);
        }
        // Sized to the 203 Order columns. A HashMap created with capacity 203 starts with a table
        // of 256 and a resize threshold of 192, so it grows once to 512 while these entries are
        // added.
        final HashMap<String, TableInfo.Column> _columnsOrder = new HashMap<String, TableInfo.Column>(203);
        _columnsOrder.put("mSurcharge", new TableInfo.Column("mSurcharge", "REAL", true, 0, null, 1));
        _columnsOrder.put("surgeRate", new TableInfo.Column("surgeRate", "REAL", true, 0, null, 1));
        _columnsOrder.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        _columnsOrder.put("subStatus", new TableInfo.Column("subStatus", "TEXT", false, 0, null, 1));
        _columnsOrder.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
        _columnsOrder.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsOrder.put("promotionCode", new TableInfo.Column("promotionCode", "TEXT", false, 0, null, 1));
        _columnsOrder.put("orderTime", new TableInfo.Column("orderTime", "REAL", true, 0, null, 1));
        _columnsOrder.put("acceptDuration", new TableInfo.Column("acceptDuration", "REAL", true, 0, null, 1));
        _columnsOrder.put("duration", new TableInfo.Column("duration", "REAL", true, 0, null, 1));
        _columnsOrder.put("cancelTime", new TableInfo.Column("cancelTime", "REAL", true, 0, null, 1));
        _columnsOrder.put("isCancelByUser", new TableInfo.Column("isCancelByUser", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("cancelBy", new TableInfo.Column("cancelBy", "TEXT", false, 0, null, 1));
        _columnsOrder.put("currencyCode", new TableInfo.Column("currencyCode", "TEXT", false, 0, null, 1));
        _columnsOrder.put("discount", new TableInfo.Column("discount", "REAL", true, 0, null, 1));
        _columnsOrder.put("createTime", new TableInfo.Column("createTime", "REAL", true, 0, null, 1));
        _columnsOrder.put("itemDiscount", new TableInfo.Column("itemDiscount", "REAL", true, 0, null, 1));
        _columnsOrder.put("itemFee", new TableInfo.Column("itemFee", "REAL", true, 0, null, 1));
        _columnsOrder.put("totalFee", new TableInfo.Column("totalFee", "REAL", true, 0, null, 1));
        _columnsOrder.put("serviceId", new TableInfo.Column("serviceId", "TEXT", false, 0, null, 1));
        _columnsOrder.put("distance_fee", new TableInfo.Column("distance_fee", "REAL", true, 0, null, 1));
        _columnsOrder.put("stop_fee", new TableInfo.Column("stop_fee", "REAL", true, 0, null, 1));
        _columnsOrder.put("requests", new TableInfo.Column("requests", "TEXT", false, 0, null, 1));
        // id is the only key column (position 1) even though it is not listed first; column order
        // does not affect the comparison.
        _columnsOrder.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsOrder.put("request_fee", new TableInfo.Column("request_fee", "REAL", true, 0, null, 1));
        _columnsOrder.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        _columnsOrder.put("serviceName", new TableInfo.Column("serviceName", "TEXT", false, 0, null, 1));
        _columnsOrder.put("totalPay", new TableInfo.Column("totalPay", "REAL", true, 0, null, 1));
        _columnsOrder.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, 1));
        _columnsOrder.put("userBonusAccount", new TableInfo.Column("userBonusAccount", "REAL", true, 0, null, 1));
        _columnsOrder.put("userMainAccount", new TableInfo.Column("userMainAccount", "REAL", true, 0, null, 1));
        _columnsOrder.put("supplierName", new TableInfo.Column("supplierName", "TEXT", false, 0, null, 1));
        _columnsOrder.put("supplierAvatar", new TableInfo.Column("supplierAvatar", "TEXT", false, 0, null, 1));
        _columnsOrder.put("supplierId", new TableInfo.Column("supplierId", "TEXT", false, 0, null, 1));
        _columnsOrder.put("supplier_bonus_account", new TableInfo.Column("supplier_bonus_account", "REAL", true, 0, null, 1));
        _columnsOrder.put("supplierMainAccount", new TableInfo.Column("supplierMainAccount", "REAL", true, 0, null, 1));
        _columnsOrder.put("ratingByDriver", new TableInfo.Column("ratingByDriver", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("ratingByUser", new TableInfo.Column("ratingByUser", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("commentBySupplier", new TableInfo.Column("commentBySupplier", "TEXT", false, 0, null, 1));
        _columnsOrder.put("isCalledClient", new TableInfo.Column("isCalledClient", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("remarks", new TableInfo.Column("remarks", "TEXT", false, 0, null, 1));
        _columnsOrder.put("trackingLink", new TableInfo.Column("trackingLink", "TEXT", false, 0, null, 1));
        _columnsOrder.put("mStoreRateByUser", new TableInfo.Column("mStoreRateByUser", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("mStoreCommentByUser", new TableInfo.Column("mStoreCommentByUser", "TEXT", false, 0, null, 1));
        _columnsOrder.put("storeNote", new TableInfo.Column("storeNote", "TEXT", false, 0, null, 1));
        _columnsOrder.put("driverRating", new TableInfo.Column("driverRating", "REAL", true, 0, null, 1));
        _columnsOrder.put("userRating", new TableInfo.Column("userRating", "REAL", true, 0, null, 1));
        _columnsOrder.put("commentByUser", new TableInfo.Column("commentByUser", "TEXT", false, 0, null, 1));
        _columnsOrder.put("serviceIconUrl", new TableInfo.Column("serviceIconUrl", "TEXT", false, 0, null, 1));
        _columnsOrder.put("plateNumber", new TableInfo.Column("plateNumber", "TEXT", false, 0, null, 1));
        _columnsOrder.put("vehicleType", new TableInfo.Column("vehicleType", "TEXT", false, 0, null, 1));
        _columnsOrder.put("vehicleColor", new TableInfo.Column("vehicleColor", "TEXT", false, 0, null, 1));
        _columnsOrder.put("serviceMapIconUrl", new TableInfo.Column("serviceMapIconUrl", "TEXT", false, 0, null, 1));
        _columnsOrder.put("supplierInList", new TableInfo.Column("supplierInList", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("photos", new TableInfo.Column("photos", "TEXT", false, 0, null, 1));
        _columnsOrder.put("isPartner", new TableInfo.Column("isPartner", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("isRequireTo", new TableInfo.Column("isRequireTo", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("userFacebookId", new TableInfo.Column("userFacebookId", "TEXT", false, 0, null, 1));
        _columnsOrder.put("assigned_by", new TableInfo.Column("assigned_by", "TEXT", false, 0, null, 1));
        _columnsOrder.put("cancelComment", new TableInfo.Column("cancelComment", "TEXT", false, 0, null, 1));
        _columnsOrder.put("poolId", new TableInfo.Column("poolId", "TEXT", false, 0, null, 1));
        _columnsOrder.put("canResubmit", new TableInfo.Column("canResubmit", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("userNumRating", new TableInfo.Column("userNumRating", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("board_time", new TableInfo.Column("board_time", "REAL", true, 0, null, 1));
        _columnsOrder.put("mPickupTime", new TableInfo.Column("mPickupTime", "REAL", true, 0, null, 1));
        _columnsOrder.put("stopFail", new TableInfo.Column("stopFail", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("acceptTime", new TableInfo.Column("acceptTime", "REAL", true, 0, null, 1));
        _columnsOrder.put("completeTime", new TableInfo.Column("completeTime", "REAL", true, 0, null, 1));
        _columnsOrder.put("poolingScore", new TableInfo.Column("poolingScore", "REAL", true, 0, null, 1));
        _columnsOrder.put("tooltip", new TableInfo.Column("tooltip", "TEXT", false, 0, null, 1));
        _columnsOrder.put("items", new TableInfo.Column("items", "TEXT", false, 0, null, 1));
        _columnsOrder.put("mItemVATFee", new TableInfo.Column("mItemVATFee", "REAL", true, 0, null, 1));
        _columnsOrder.put("mVATFee", new TableInfo.Column("mVATFee", "REAL", true, 0, null, 1));
        _columnsOrder.put("rebroadcastTime", new TableInfo.Column("rebroadcastTime", "REAL", true, 0, null, 1));
        _columnsOrder.put("storeName", new TableInfo.Column("storeName", "TEXT", false, 0, null, 1));
        _columnsOrder.put("mPartnerDistanceFee", new TableInfo.Column("mPartnerDistanceFee", "REAL", true, 0, null, 1));
        _columnsOrder.put("mPartnerFee", new TableInfo.Column("mPartnerFee", "REAL", true, 0, null, 1));
        _columnsOrder.put("mPartnerDiscount", new TableInfo.Column("mPartnerDiscount", "REAL", true, 0, null, 1));
        _columnsOrder.put("mPartnerSurcharge", new TableInfo.Column("mPartnerSurcharge", "REAL", true, 0, null, 1));
        _columnsOrder.put("mAppName", new TableInfo.Column("mAppName", "TEXT", false, 0, null, 1));
        _columnsOrder.put("confirmTime", new TableInfo.Column("confirmTime", "REAL", true, 0, null, 1));
        _columnsOrder.put("paymentType", new TableInfo.Column("paymentType", "TEXT", false, 0, null, 1));
        _columnsOrder.put("mPaymentTransId", new TableInfo.Column("mPaymentTransId", "TEXT", false, 0, null, 1));
        _columnsOrder.put("mSupplierPaymentTransId", new TableInfo.Column("mSupplierPaymentTransId", "TEXT", false, 0, null, 1));
        _columnsOrder.put("supplierPaymentType", new TableInfo.Column("supplierPaymentType", "TEXT", false, 0, null, 1));
        _columnsOrder.put("polylinePoints", new TableInfo.Column("polylinePoints", "TEXT", false, 0, null, 1));
        _columnsOrder.put("adminNote", new TableInfo.Column("adminNote", "TEXT", false, 0, null, 1));
        _columnsOrder.put("totalCOD", new TableInfo.Column("totalCOD", "REAL", true, 0, null, 1));
        _columnsOrder.put("mOutOfStockItemIds", new TableInfo.Column("mOutOfStockItemIds", "TEXT", false, 0, null, 1));
        _columnsOrder.put("idleUntilTime", new TableInfo.Column("idleUntilTime", "REAL", true, 0, null, 1));
        _columnsOrder.put("mItemFee", new TableInfo.Column("mItemFee", "REAL", true, 0, null, 1));
        _columnsOrder.put("uniformUserFeedback", new TableInfo.Column("uniformUserFeedback", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("mUniformVerify", new TableInfo.Column("mUniformVerify", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("mVerifyMessageVi", new TableInfo.Column("mVerifyMessageVi", "TEXT", false, 0, null, 1));
        _columnsOrder.put("mVerifyMessageEn", new TableInfo.Column("mVerifyMessageEn", "TEXT", false, 0, null, 1));
        _columnsOrder.put("paymentMethod", new TableInfo.Column("paymentMethod", "TEXT", false, 0, null, 1));
        _columnsOrder.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, 1));
        _columnsOrder.put("mChildIds", new TableInfo.Column("mChildIds", "TEXT", false, 0, null, 1));
        _columnsOrder.put("maxCod", new TableInfo.Column("maxCod", "REAL", true, 0, null, 1));
        _columnsOrder.put("onlinePay", new TableInfo.Column("onlinePay", "REAL", true, 0, null, 1));
        _columnsOrder.put("mDistancePrice", new TableInfo.Column("mDistancePrice", "REAL", true, 0, null, 1));
        _columnsOrder.put("mSpecialRequestPrice", new TableInfo.Column("mSpecialRequestPrice", "REAL", true, 0, null, 1));
        _columnsOrder.put("mStopPointPrice", new TableInfo.Column("mStopPointPrice", "REAL", true, 0, null, 1));
        _columnsOrder.put("mVAT", new TableInfo.Column("mVAT", "REAL", true, 0, null, 1));
        _columnsOrder.put("mSubTotalPrice", new TableInfo.Column("mSubTotalPrice", "REAL", true, 0, null, 1));
        _columnsOrder.put("mVoucherDiscount", new TableInfo.Column("mVoucherDiscount", "REAL", true, 0, null, 1));
        _columnsOrder.put("mTotalPrice", new TableInfo.Column("mTotalPrice", "REAL", true, 0, null, 1));
        _columnsOrder.put("mParentId", new TableInfo.Column("mParentId", "TEXT", false, 0, null, 1));
        _columnsOrder.put("mNotifyPackageReturn", new TableInfo.Column("mNotifyPackageReturn", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("specialActions", new TableInfo.Column("specialActions", "TEXT", false, 0, null, 1));
        _columnsOrder.put("supplierSubTotalPrice", new TableInfo.Column("supplierSubTotalPrice", "REAL", true, 0, null, 1));
        _columnsOrder.put("supplierDistancePrice", new TableInfo.Column("supplierDistancePrice", "REAL", true, 0, null, 1));
        _columnsOrder.put("supplierStopPointPrice", new TableInfo.Column("supplierStopPointPrice", "REAL", true, 0, null, 1));
        _columnsOrder.put("supplierSpecialRequestPrice", new TableInfo.Column("supplierSpecialRequestPrice", "REAL", true, 0, null, 1));
        _columnsOrder.put("collectCashForAha", new TableInfo.Column("collectCashForAha", "REAL", true, 0, null, 1));
        _columnsOrder.put("supplierTotalPrice", new TableInfo.Column("supplierTotalPrice", "REAL", true, 0, null, 1));
        _columnsOrder.put("liability", new TableInfo.Column("liability", "REAL", true, 0, null, 1));
        _columnsOrder.put("commissionFee", new TableInfo.Column("commissionFee", "REAL", true, 0, null, 1));
        _columnsOrder.put("payByCash", new TableInfo.Column("payByCash", "REAL", true, 0, null, 1));
        _columnsOrder.put("payByBalance", new TableInfo.Column("payByBalance", "REAL", true, 0, null, 1));
        _columnsOrder.put("isRequiredItemDescription", new TableInfo.Column("isRequiredItemDescription", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("insurancePolicy", new TableInfo.Column("insurancePolicy", "TEXT", false, 0, null, 1));
        _columnsOrder.put("paymentDetail", new TableInfo.Column("paymentDetail", "TEXT", false, 0, null, 1));
        _columnsOrder.put("partner", new TableInfo.Column("partner", "TEXT", false, 0, null, 1));
        _columnsOrder.put("covidInfo", new TableInfo.Column("covidInfo", "TEXT", false, 0, null, 1));
        _columnsOrder.put("reimbursement", new TableInfo.Column("reimbursement", "TEXT", false, 0, null, 1));
        _columnsOrder.put("packageDetail", new TableInfo.Column("packageDetail", "TEXT", false, 0, null, 1));
        _columnsOrder.put("deliveryType", new TableInfo.Column("deliveryType", "TEXT", false, 0, null, 1));
        _columnsOrder.put("tempItem", new TableInfo.Column("tempItem", "TEXT", false, 0, null, 1));
        _columnsOrder.put("premiumServiceFee", new TableInfo.Column("premiumServiceFee", "REAL", false, 0, null, 1));
        _columnsOrder.put("surgeValue", new TableInfo.Column("surgeValue", "REAL", false, 0, null, 1));
        _columnsOrder.put("bookingDescription", new TableInfo.Column("bookingDescription", "TEXT", false, 0, null, 1));
        _columnsOrder.put("checkInTime", new TableInfo.Column("checkInTime", "REAL", false, 0, null, 1));
        _columnsOrder.put("hoursOfRental", new TableInfo.Column("hoursOfRental", "REAL", false, 0, null, 1));
        _columnsOrder.put("hourPrice", new TableInfo.Column("hourPrice", "REAL", false, 0, null, 1));
        _columnsOrder.put("childRentIds", new TableInfo.Column("childRentIds", "TEXT", false, 0, null, 1));
        _columnsOrder.put("rentalSuppliers", new TableInfo.Column("rentalSuppliers", "TEXT", false, 0, null, 1));
        _columnsOrder.put("hourFee", new TableInfo.Column("hourFee", "REAL", false, 0, null, 1));
        _columnsOrder.put("allowedVehicles", new TableInfo.Column("allowedVehicles", "TEXT", false, 0, null, 1));
        _columnsOrder.put("reportDriverPerformance", new TableInfo.Column("reportDriverPerformance", "TEXT", false, 0, null, 1));
        _columnsOrder.put("auraEarned", new TableInfo.Column("auraEarned", "REAL", false, 0, null, 1));
        // storeId is the one INTEGER NOT NULL column near the prefixed block; the provider_
        // columns after it are all flagged nullable, matching the CREATE text.
        _columnsOrder.put("storeId", new TableInfo.Column("storeId", "INTEGER", true, 0, null, 1));
        // These provider_ columns mirror the ServiceProvider table but with not-null false, while
        // the same columns there are mostly true. The two tables' flags cannot be copied from one
        // another.
        _columnsOrder.put("provider_isEnable", new TableInfo.Column("provider_isEnable", "INTEGER", false, 0, null, 1));
        _columnsOrder.put("provider_name_locale", new TableInfo.Column("provider_name_locale", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_name_vi_vn", new TableInfo.Column("provider_name_vi_vn", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_name_en_us", new TableInfo.Column("provider_name_en_us", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_name", new TableInfo.Column("provider_name", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_currency", new TableInfo.Column("provider_currency", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_icon_url", new TableInfo.Column("provider_icon_url", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_vehicleInfo", new TableInfo.Column("provider_vehicleInfo", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_order", new TableInfo.Column("provider_order", "INTEGER", false, 0, null, 1));
        _columnsOrder.put("provider_ServiceProvider_id", new TableInfo.Column("provider_ServiceProvider_id", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_parent_id", new TableInfo.Column("provider_parent_id", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_city_id", new TableInfo.Column("provider_city_id", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_childs", new TableInfo.Column("provider_childs", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_requests", new TableInfo.Column("provider_requests", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_map_icon_url", new TableInfo.Column("provider_map_icon_url", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_time", new TableInfo.Column("provider_time", "INTEGER", false, 0, null, 1));
        _columnsOrder.put("provider_description", new TableInfo.Column("provider_description", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_description_locale", new TableInfo.Column("provider_description_locale", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_fee_description", new TableInfo.Column("provider_fee_description", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_fee_description_locale", new TableInfo.Column("provider_fee_description_locale", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_isRequire_to", new TableInfo.Column("provider_isRequire_to", "INTEGER", false, 0, null, 1));
        _columnsOrder.put("provider_isRequire_request", new TableInfo.Column("provider_isRequire_request", "INTEGER", false, 0, null, 1));
        _columnsOrder.put("provider_maxCOD", new TableInfo.Column("provider_maxCOD", "REAL", false, 0, null, 1));
        _columnsOrder.put("provider_maxCODPS", new TableInfo.Column("provider_maxCODPS", "REAL", false, 0, null, 1));
        _columnsOrder.put("provider_advanceBroadcastDistance", new TableInfo.Column("provider_advanceBroadcastDistance", "REAL", false, 0, null, 1));
        _columnsOrder.put("provider_max_stop_points", new TableInfo.Column("provider_max_stop_points", "INTEGER", false, 0, null, 1));
        _columnsOrder.put("provider_minStopPoints", new TableInfo.Column("provider_minStopPoints", "INTEGER", false, 0, null, 1));
        _columnsOrder.put("provider_stop_failed", new TableInfo.Column("provider_stop_failed", "INTEGER", false, 0, null, 1));
        _columnsOrder.put("provider_index", new TableInfo.Column("provider_index", "INTEGER", false, 0, null, 1));
        _columnsOrder.put("provider_childIndex", new TableInfo.Column("provider_childIndex", "INTEGER", false, 0, null, 1));
        _columnsOrder.put("provider_isViewed", new TableInfo.Column("provider_isViewed", "INTEGER", false, 0, null, 1));
        _columnsOrder.put("provider_tooltip", new TableInfo.Column("provider_tooltip", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_type", new TableInfo.Column("provider_type", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_deliveryType", new TableInfo.Column("provider_deliveryType", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_partnerDistanceFee", new TableInfo.Column("provider_partnerDistanceFee", "REAL", false, 0, null, 1));
        _columnsOrder.put("provider_vATRate", new TableInfo.Column("provider_vATRate", "REAL", false, 0, null, 1));
        _columnsOrder.put("provider_partnerUrl", new TableInfo.Column("provider_partnerUrl", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_rebroadcastInterval", new TableInfo.Column("provider_rebroadcastInterval", "REAL", false, 0, null, 1));
        _columnsOrder.put("provider_cancelTimeout", new TableInfo.Column("provider_cancelTimeout", "REAL", false, 0, null, 1));
        _columnsOrder.put("provider_isSubscribed", new TableInfo.Column("provider_isSubscribed", "INTEGER", false, 0, null, 1));
        _columnsOrder.put("provider_mSupplierDescriptionLocale", new TableInfo.Column("provider_mSupplierDescriptionLocale", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_openingHours", new TableInfo.Column("provider_openingHours", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_committedTimeFormula", new TableInfo.Column("provider_committedTimeFormula", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_serviceHour", new TableInfo.Column("provider_serviceHour", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_mapIcon3D", new TableInfo.Column("provider_mapIcon3D", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_groupNameViVn", new TableInfo.Column("provider_groupNameViVn", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_groupNameEnUs", new TableInfo.Column("provider_groupNameEnUs", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_supplierDescription", new TableInfo.Column("provider_supplierDescription", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_isRecommend", new TableInfo.Column("provider_isRecommend", "INTEGER", false, 0, null, 1));
        _columnsOrder.put("provider_truckBan", new TableInfo.Column("provider_truckBan", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_isTipAllowed", new TableInfo.Column("provider_isTipAllowed", "INTEGER", false, 0, null, 1));
        _columnsOrder.put("provider_rentOrderConfig", new TableInfo.Column("provider_rentOrderConfig", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_isSelectVehicleAllowed", new TableInfo.Column("provider_isSelectVehicleAllowed", "INTEGER", false, 0, null, 1));
        _columnsOrder.put("provider_alternativeVehicles", new TableInfo.Column("provider_alternativeVehicles", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_defaultVehicles", new TableInfo.Column("provider_defaultVehicles", "TEXT", false, 0, null, 1));
        _columnsOrder.put("provider_groupId", new TableInfo.Column("provider_groupId", "TEXT", false, 0, null, 1));
        _columnsOrder.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        _columnsOrder.put("methodTitle", new TableInfo.Column("methodTitle", "TEXT", false, 0, null, 1));
        _columnsOrder.put("methodId", new TableInfo.Column("methodId", "TEXT", false, 0, null, 1));
        _columnsOrder.put("methodType", new TableInfo.Column("methodType", "TEXT", false, 0, null, 1));
        _columnsOrder.put("incentivePoint", new TableInfo.Column("incentivePoint", "REAL", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrder = new HashSet<TableInfo.ForeignKey>(0);
        // Two indices, on status and on userId, each with one column and ascending order.
        final HashSet<TableInfo.Index> _indicesOrder = new HashSet<TableInfo.Index>(2);
        _indicesOrder.add(new TableInfo.Index("index_Order_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
        _indicesOrder.add(new TableInfo.Index("index_Order_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
        final TableInfo _infoOrder = new TableInfo("Order", _columnsOrder, _foreignKeysOrder, _indicesOrder);
        final TableInfo _existingOrder = TableInfo.read(_db, "Order");
        if (! _infoOrder.equals(_existingOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "Order(com.garrefen.library.model.Order).\n"
                  + " Expected:\n" + _infoOrder + "\n"
                  + " Found:\n" + _existingOrder);
        }
        // Sized to the 56 ServiceProvider columns.
        final HashMap<String, TableInfo.Column> _columnsServiceProvider = new HashMap<String, TableInfo.Column>(56);
        _columnsServiceProvider.put("isEnable", new TableInfo.Column("isEnable", "INTEGER", true, 0, null, 1));
        _columnsServiceProvider.put("name_locale", new TableInfo.Column("name_locale", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("name_vi_vn", new TableInfo.Column("name_vi_vn", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("name_en_us", new TableInfo.Column("name_en_us", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("vehicleInfo", new TableInfo.Column("vehicleInfo", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        // ServiceProvider_id has key position 1 and is not null, matching the CREATE key.
        _columnsServiceProvider.put("ServiceProvider_id", new TableInfo.Column("ServiceProvider_id", "TEXT", true, 1, null, 1));
        _columnsServiceProvider.put("parent_id", new TableInfo.Column("parent_id", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("city_id", new TableInfo.Column("city_id", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("childs", new TableInfo.Column("childs", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("requests", new TableInfo.Column("requests", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("map_icon_url", new TableInfo.Column("map_icon_url", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsServiceProvider.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("description_locale", new TableInfo.Column("description_locale", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("fee_description", new TableInfo.Column("fee_description", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("fee_description_locale", new TableInfo.Column("fee_description_locale", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("isRequire_to", new TableInfo.Column("isRequire_to", "INTEGER", true, 0, null, 1));
        _columnsServiceProvider.put("isRequire_request", new TableInfo.Column("isRequire_request", "INTEGER", true, 0, null, 1));
        _columnsServiceProvider.put("maxCOD", new TableInfo.Column("maxCOD", "REAL", true, 0, null, 1));
        _columnsServiceProvider.put("maxCODPS", new TableInfo.Column("maxCODPS", "REAL", true, 0, null, 1));
        _columnsServiceProvider.put("advanceBroadcastDistance", new TableInfo.Column("advanceBroadcastDistance", "REAL", true, 0, null, 1));
        _columnsServiceProvider.put("max_stop_points", new TableInfo.Column("max_stop_points", "INTEGER", true, 0, null, 1));
        _columnsServiceProvider.put("minStopPoints", new TableInfo.Column("minStopPoints", "INTEGER", true, 0, null, 1));
        _columnsServiceProvider.put("stop_failed", new TableInfo.Column("stop_failed", "INTEGER", true, 0, null, 1));
        _columnsServiceProvider.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, 1));
        _columnsServiceProvider.put("childIndex", new TableInfo.Column("childIndex", "INTEGER", true, 0, null, 1));
        _columnsServiceProvider.put("isViewed", new TableInfo.Column("isViewed", "INTEGER", true, 0, null, 1));
        // tooltip is TEXT NOT NULL here, although the same column in Order is nullable.
        _columnsServiceProvider.put("tooltip", new TableInfo.Column("tooltip", "TEXT", true, 0, null, 1));
        _columnsServiceProvider.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("deliveryType", new TableInfo.Column("deliveryType", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("partnerDistanceFee", new TableInfo.Column("partnerDistanceFee", "REAL", true, 0, null, 1));
        _columnsServiceProvider.put("vATRate", new TableInfo.Column("vATRate", "REAL", true, 0, null, 1));
        _columnsServiceProvider.put("partnerUrl", new TableInfo.Column("partnerUrl", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("rebroadcastInterval", new TableInfo.Column("rebroadcastInterval", "REAL", true, 0, null, 1));
        _columnsServiceProvider.put("cancelTimeout", new TableInfo.Column("cancelTimeout", "REAL", true, 0, null, 1));
        _columnsServiceProvider.put("isSubscribed", new TableInfo.Column("isSubscribed", "INTEGER", true, 0, null, 1));
        _columnsServiceProvider.put("mSupplierDescriptionLocale", new TableInfo.Column("mSupplierDescriptionLocale", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("openingHours", new TableInfo.Column("openingHours", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("committedTimeFormula", new TableInfo.Column("committedTimeFormula", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("serviceHour", new TableInfo.Column("serviceHour", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("mapIcon3D", new TableInfo.Column("mapIcon3D", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("groupNameViVn", new TableInfo.Column("groupNameViVn", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("groupNameEnUs", new TableInfo.Column("groupNameEnUs", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("supplierDescription", new TableInfo.Column("supplierDescription", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("isRecommend", new TableInfo.Column("isRecommend", "INTEGER", true, 0, null, 1));
        _columnsServiceProvider.put("truckBan", new TableInfo.Column("truckBan", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("isTipAllowed", new TableInfo.Column("isTipAllowed", "INTEGER", true, 0, null, 1));
        _columnsServiceProvider.put("rentOrderConfig", new TableInfo.Column("rentOrderConfig", "TEXT", false, 0, null, 1));
        _columnsServiceProvider.put("isSelectVehicleAllowed", new TableInfo.Column("isSelectVehicleAllowed", "INTEGER", true, 0, null, 1));
        _columnsServiceProvider.put("alternativeVehicles", new TableInfo.Column("alternativeVehicles", "TEXT", true, 0, null, 1));
        _columnsServiceProvider.put("defaultVehicles", new TableInfo.Column("defaultVehicles", "TEXT", true, 0, null, 1));
        _columnsServiceProvider.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceProvider = new HashSet<TableInfo.ForeignKey>(0);
        // Three indices are expected, one each for name, ServiceProvider_id and parent_id.
        final HashSet<TableInfo.Index> _indicesServiceProvider = new HashSet<TableInfo.Index>(3);
        _indicesServiceProvider.add(new TableInfo.Index("index_ServiceProvider_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
        _indicesServiceProvider.add(new TableInfo.Index("index_ServiceProvider_ServiceProvider_id", false, Arrays.asList("ServiceProvider_id"), Arrays.asList("ASC")));
        _indicesServiceProvider.add(new TableInfo.Index("index_ServiceProvider_parent_id", false, Arrays.asList("parent_id"), Arrays.asList("ASC")));
        final TableInfo _infoServiceProvider = new TableInfo("ServiceProvider", _columnsServiceProvider, _foreignKeysServiceProvider, _indicesServiceProvider);
        final TableInfo _existingServiceProvider = TableInfo.read(_db, "ServiceProvider");
        if (! _infoServiceProvider.equals(_existingServiceProvider)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceProvider(com.garrefen.library.model.ServiceProvider).\n"
                  + " Expected:\n" + _infoServiceProvider + "\n"
                  + " Found:\n" + _existingServiceProvider);
        }
        // Sized to the 24 GeoAddress columns. placeId is the only key column, and all location_
        // columns are nullable.
        final HashMap<String, TableInfo.Column> _columnsGeoAddress = new HashMap<String, TableInfo.Column>(24);
        _columnsGeoAddress.put("formattedAddress", new TableInfo.Column("formattedAddress", "TEXT", false, 0, null, 1));
        _columnsGeoAddress.put("sublocalityLevel1", new TableInfo.Column("sublocalityLevel1", "TEXT", false, 0, null, 1));
        _columnsGeoAddress.put("administrativeAreaLevel2", new TableInfo.Column("administrativeAreaLevel2", "TEXT", false, 0, null, 1));
        _columnsGeoAddress.put("administrativeAreaLevel1", new TableInfo.Column("administrativeAreaLevel1", "TEXT", false, 0, null, 1));
        _columnsGeoAddress.put("placeId", new TableInfo.Column("placeId", "TEXT", true, 1, null, 1));
        _columnsGeoAddress.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsGeoAddress.put("shortName", new TableInfo.Column("shortName", "TEXT", false, 0, null, 1));
        _columnsGeoAddress.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsGeoAddress.put("placeTypeStrings", new TableInfo.Column("placeTypeStrings", "TEXT", false, 0, null, 1));
        _columnsGeoAddress.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, 1));
        _columnsGeoAddress.put("properties", new TableInfo.Column("properties", "TEXT", false, 0, null, 1));
        _columnsGeoAddress.put("mDropoffOption", new TableInfo.Column("mDropoffOption", "TEXT", false, 0, null, 1));
        _columnsGeoAddress.put("deliveryNote", new TableInfo.Column("deliveryNote", "TEXT", false, 0, null, 1));
        _columnsGeoAddress.put("location_latitude", new TableInfo.Column("location_latitude", "REAL", false, 0, null, 1));
        _columnsGeoAddress.put("location_longitude", new TableInfo.Column("location_longitude", "REAL", false, 0, null, 1));
        _columnsGeoAddress.put("location_longitudeAdmin", new TableInfo.Column("location_longitudeAdmin", "REAL", false, 0, null, 1));
        _columnsGeoAddress.put("location_preLatitude", new TableInfo.Column("location_preLatitude", "REAL", false, 0, null, 1));
        _columnsGeoAddress.put("location_preLongitude", new TableInfo.Column("location_preLongitude", "REAL", false, 0, null, 1));
        _columnsGeoAddress.put("location_address", new TableInfo.Column("location_address", "TEXT", false, 0, null, 1));
        _columnsGeoAddress.put("location_id", new TableInfo.Column("location_id", "TEXT", false, 0, null, 1));
        _columnsGeoAddress.put("location_weight", new TableInfo.Column("location_weight", "REAL", false, 0, null, 1));
        _columnsGeoAddress.put("location_time", new TableInfo.Column("location_time", "INTEGER", false, 0, null, 1));
        _columnsGeoAddress.put("location_accuracy", new TableInfo.Column("location_accuracy", "REAL", false, 0, null, 1));
        _columnsGeoAddress.put("location_subStatus", new TableInfo.Column("location_subStatus", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeoAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeoAddress = new HashSet<TableInfo.Index>(1);
        _indicesGeoAddress.add(new TableInfo.Index("index_GeoAddress_formattedAddress", false, Arrays.asList("formattedAddress"), Arrays.asList("ASC")));
        final TableInfo _infoGeoAddress = new TableInfo("GeoAddress", _columnsGeoAddress, _foreignKeysGeoAddress, _indicesGeoAddress);
        final TableInfo _existingGeoAddress = TableInfo.read(_db, "GeoAddress");
        if (! _infoGeoAddress.equals(_existingGeoAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "GeoAddress(com.garrefen.library.model.GeoAddress).\n"
                  + " Expected:\n" + _infoGeoAddress + "\n"
                  + " Found:\n" + _existingGeoAddress);
        }
        // Sized to the 16 ListOfServiceProvider columns.
        final HashMap<String, TableInfo.Column> _columnsListOfServiceProvider = new HashMap<String, TableInfo.Column>(16);
        _columnsListOfServiceProvider.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, 1));
        _columnsListOfServiceProvider.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, 1));
        _columnsListOfServiceProvider.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, 1));
        _columnsListOfServiceProvider.put("serviceProviders", new TableInfo.Column("serviceProviders", "TEXT", false, 0, null, 1));
        _columnsListOfServiceProvider.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
        // Key positions 1 and 2 record the order of the composite key: latitude first, then
        // longitude. Swapping them here or in the CREATE text makes validation fail.
        _columnsListOfServiceProvider.put("location_latitude", new TableInfo.Column("location_latitude", "REAL", true, 1, null, 1));
        _columnsListOfServiceProvider.put("location_longitude", new TableInfo.Column("location_longitude", "REAL", true, 2, null, 1));
        _columnsListOfServiceProvider.put("location_longitudeAdmin", new TableInfo.Column("location_longitudeAdmin", "REAL", true, 0, null, 1));
        _columnsListOfServiceProvider.put("location_preLatitude", new TableInfo.Column("location_preLatitude", "REAL", true, 0, null, 1));
        _columnsListOfServiceProvider.put("location_preLongitude", new TableInfo.Column("location_preLongitude", "REAL", true, 0, null, 1));
        _columnsListOfServiceProvider.put("location_address", new TableInfo.Column("location_address", "TEXT", false, 0, null, 1));
        _columnsListOfServiceProvider.put("location_id", new TableInfo.Column("location_id", "TEXT", false, 0, null, 1));
        _columnsListOfServiceProvider.put("location_weight", new TableInfo.Column("location_weight", "REAL", true, 0, null, 1));
        _columnsListOfServiceProvider.put("location_time", new TableInfo.Column("location_time", "INTEGER", true, 0, null, 1));
        _columnsListOfServiceProvider.put("location_accuracy", new TableInfo.Column("location_accuracy", "REAL", true, 0, null, 1));
        _columnsListOfServiceProvider.put("location_subStatus", new TableInfo.Column("location_subStatus", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListOfServiceProvider = new HashSet<TableInfo.ForeignKey>(0);
        // An empty index set: this table has no indices besides its primary key, and none are
        // declared.
        final HashSet<TableInfo.Index> _indicesListOfServiceProvider = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListOfServiceProvider = new TableInfo("ListOfServiceProvider", _columnsListOfServiceProvider, _foreignKeysListOfServiceProvider, _indicesListOfServiceProvider);
        final TableInfo _existingListOfServiceProvider = TableInfo.read(_db, "ListOfServiceProvider");
        if (! _infoListOfServiceProvider.equals(_existingListOfServiceProvider)) {
          return new RoomOpenHelper.ValidationResult(false, "ListOfServiceProvider(com.garrefen.library.model.ListOfServiceProvider).\n"
                  + " Expected:\n" + _infoListOfServiceProvider + "\n"
                  + " Found:\n" + _existingListOfServiceProvider);
        }
        // Sized to the 4 Category columns; mName has key position 1.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(4);
        _columnsCategory.put("mName", new TableInfo.Column("mName", "TEXT", true, 1, null, 1));
        _columnsCategory.put("mNameVN", new TableInfo.Column("mNameVN", "TEXT", false, 0, null, 1));
        _columnsCategory.put("mThumbnailUrl", new TableInfo.Column("mThumbnailUrl", "TEXT", false, 0, null, 1));
        _columnsCategory.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(1);
        _indicesCategory.add(new TableInfo.Index("index_Category_mName", false, Arrays.asList("mName"), Arrays.asList("ASC")));
        final TableInfo _infoCategory = new TableInfo("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "Category");
        if (! _infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "Category(com.garrefen.library.model.store.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // Sized to the 11 StoreCampaign columns; mId has key position 1 and the index set stays
        // empty.
        final HashMap<String, TableInfo.Column> _columnsStoreCampaign = new HashMap<String, TableInfo.Column>(11);
        _columnsStoreCampaign.put("mEnable", new TableInfo.Column("mEnable", "INTEGER", true, 0, null, 1));
        _columnsStoreCampaign.put("mName", new TableInfo.Column("mName", "TEXT", false, 0, null, 1));
        _columnsStoreCampaign.put("mCityId", new TableInfo.Column("mCityId", "TEXT", false, 0, null, 1));
        _columnsStoreCampaign.put("mFromTime", new TableInfo.Column("mFromTime", "REAL", true, 0, null, 1));
        _columnsStoreCampaign.put("mToTime", new TableInfo.Column("mToTime", "REAL", true, 0, null, 1));
        _columnsStoreCampaign.put("mImageUrl", new TableInfo.Column("mImageUrl", "TEXT", false, 0, null, 1));
        _columnsStoreCampaign.put("mStoreIds", new TableInfo.Column("mStoreIds", "TEXT", false, 0, null, 1));
        _columnsStoreCampaign.put("mDescription", new TableInfo.Column("mDescription", "TEXT", false, 0, null, 1));
        _columnsStoreCampaign.put("mId", new TableInfo.Column("mId", "TEXT", true, 1, null, 1));
        _columnsStoreCampaign.put("mUrl", new TableInfo.Column("mUrl", "TEXT", false, 0, null, 1));
        _columnsStoreCampaign.put("mOrder", new TableInfo.Column("mOrder", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoreCampaign = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoreCampaign = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoreCampaign = new TableInfo("StoreCampaign", _columnsStoreCampaign, _foreignKeysStoreCampaign, _indicesStoreCampaign);
        final TableInfo _existingStoreCampaign = TableInfo.read(_db, "StoreCampaign");
        if (! _infoStoreCampaign.equals(_existingStoreCampaign)) {
          return new RoomOpenHelper.ValidationResult(false, "StoreCampaign(com.garrefen.library.model.store.StoreCampaign).\n"
                  + " Expected:\n" + _infoStoreCampaign + "\n"
                  + " Found:\n" + _existingStoreCampaign);
        }
        // Sized to the 5 RecipientInfo columns; mobile has key position 1.
        final HashMap<String, TableInfo.Column> _columnsRecipientInfo = new HashMap<String, TableInfo.Column>(5);
        _columnsRecipientInfo.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 1, null, 1));
        _columnsRecipientInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsRecipientInfo.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsRecipientInfo.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        _columnsRecipientInfo.put("isSender", new TableInfo.Column("isSender", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecipientInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecipientInfo = new HashSet<TableInfo.Index>(1);
        _indicesRecipientInfo.add(new TableInfo.Index("index_RecipientInfo_mobile", false, Arrays.asList("mobile"), Arrays.asList("ASC")));
        final TableInfo _infoRecipientInfo = new TableInfo("RecipientInfo", _columnsRecipientInfo, _foreignKeysRecipientInfo, _indicesRecipientInfo);
        final TableInfo _existingRecipientInfo = TableInfo.read(_db, "RecipientInfo");
        if (! _infoRecipientInfo.equals(_existingRecipientInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "RecipientInfo(com.garrefen.library.model.RecipientInfo).\n"
                  + " Expected:\n" + _infoRecipientInfo + "\n"
                  + " Found:\n" + _existingRecipientInfo);
        }
        // Sized to the 7 LocationExtra columns. _id is recorded as a not-null INTEGER with key
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsLocationExtra = new HashMap<String, TableInfo.Column>(7);
        _columnsLocationExtra.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsLocationExtra.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsLocationExtra.put("turnOffGPS", new TableInfo.Column("turnOffGPS", "INTEGER", true, 0, null, 1));
        _columnsLocationExtra.put("turnOffNetwork", new TableInfo.Column("turnOffNetwork", "INTEGER", true, 0, null, 1));
        _columnsLocationExtra.put("isCharging", new TableInfo.Column("isCharging", "INTEGER", true, 0, null, 1));
        _columnsLocationExtra.put("chargeType", new TableInfo.Column("chargeType", "TEXT", false, 0, null, 1));
        _columnsLocationExtra.put("batteryPercentage", new TableInfo.Column("batteryPercentage", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationExtra = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationExtra = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationExtra = new TableInfo("LocationExtra", _columnsLocationExtra, _foreignKeysLocationExtra, _indicesLocationExtra);
        final TableInfo _existingLocationExtra = TableInfo.read(_db, "LocationExtra");
        if (! _infoLocationExtra.equals(_existingLocationExtra)) {
          return new RoomOpenHelper.ValidationResult(false, "LocationExtra(com.garrefen.library.model.LocationExtra).\n"
                  + " Expected:\n" + _infoLocationExtra + "\n"
                  + " Found:\n" + _existingLocationExtra);
        }
        // Sized to the 2 OrderIdList columns.
        final HashMap<String, TableInfo.Column> _columnsOrderIdList = new HashMap<String, TableInfo.Column>(2);
        _columnsOrderIdList.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsOrderIdList.put("strings", new TableInfo.Column("strings", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderIdList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderIdList = new HashSet<TableInfo.Index>(1);
        _indicesOrderIdList.add(new TableInfo.Index("index_OrderIdList_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoOrderIdList = new TableInfo("OrderIdList", _columnsOrderIdList, _foreignKeysOrderIdList, _indicesOrderIdList);
        final TableInfo _existingOrderIdList = TableInfo.read(_db, "OrderIdList");
        if (! _infoOrderIdList.equals(_existingOrderIdList)) {
          return new RoomOpenHelper.ValidationResult(false, "OrderIdList(com.garrefen.library.model.supplier.OrderIdList).\n"
                  + " Expected:\n" + _infoOrderIdList + "\n"
                  + " Found:\n" + _existingOrderIdList);
        }
        // Sized to the 3 StoreTracking columns; mGroupName has key position 1.
        final HashMap<String, TableInfo.Column> _columnsStoreTracking = new HashMap<String, TableInfo.Column>(3);
        _columnsStoreTracking.put("mStoreIds", new TableInfo.Column("mStoreIds", "TEXT", false, 0, null, 1));
        _columnsStoreTracking.put("mGroupName", new TableInfo.Column("mGroupName", "TEXT", true, 1, null, 1));
        _columnsStoreTracking.put("mScreen", new TableInfo.Column("mScreen", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoreTracking = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoreTracking = new HashSet<TableInfo.Index>(1);
        _indicesStoreTracking.add(new TableInfo.Index("index_StoreTracking_mGroupName", false, Arrays.asList("mGroupName"), Arrays.asList("ASC")));
        final TableInfo _infoStoreTracking = new TableInfo("StoreTracking", _columnsStoreTracking, _foreignKeysStoreTracking, _indicesStoreTracking);
        final TableInfo _existingStoreTracking = TableInfo.read(_db, "StoreTracking");
        if (! _infoStoreTracking.equals(_existingStoreTracking)) {
          return new RoomOpenHelper.ValidationResult(false, "StoreTracking(com.garrefen.library.model.store.StoreTracking).\n"
                  + " Expected:\n" + _infoStoreTracking + "\n"
                  + " Found:\n" + _existingStoreTracking);
        }
        // Sized to the 4 IncentiveAreas columns; id has key position 1, and interval and current
        // are not null.
        final HashMap<String, TableInfo.Column> _columnsIncentiveAreas = new HashMap<String, TableInfo.Column>(4);
        _columnsIncentiveAreas.put("surges", new TableInfo.Column("surges", "TEXT", false, 0, null, 1));
        _columnsIncentiveAreas.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, 1));
        _columnsIncentiveAreas.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsIncentiveAreas.put("current", new TableInfo.Column("current", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIncentiveAreas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIncentiveAreas = new HashSet<TableInfo.Index>(1);
        _indicesIncentiveAreas.add(new TableInfo.Index("index_IncentiveAreas_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoIncentiveAreas = new TableInfo("IncentiveAreas", _columnsIncentiveAreas, _foreignKeysIncentiveAreas, _indicesIncentiveAreas);
        final TableInfo _existingIncentiveAreas = TableInfo.read(_db, "IncentiveAreas");
        if (! _infoIncentiveAreas.equals(_existingIncentiveAreas)) {
          return new RoomOpenHelper.ValidationResult(false, "IncentiveAreas(com.garrefen.library.model.IncentiveAreas).\n"
                  + " Expected:\n" + _infoIncentiveAreas + "\n"
                  + " Found:\n" + _existingIncentiveAreas);
        }
        // Sized to the 3 HighDemandAreas columns; cityId has key position 1.
        final HashMap<String, TableInfo.Column> _columnsHighDemandAreas = new HashMap<String, TableInfo.Column>(3);
        _columnsHighDemandAreas.put("demandArea", new TableInfo.Column("demandArea", "TEXT", false, 0, null, 1));
        _columnsHighDemandAreas.put("cityId", new TableInfo.Column("cityId", "TEXT", true, 1, null, 1));
        _columnsHighDemandAreas.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHighDemandAreas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHighDemandAreas = new HashSet<TableInfo.Index>(1);
        _indicesHighDemandAreas.add(new TableInfo.Index("index_HighDemandAreas_cityId", false, Arrays.asList("cityId"), Arrays.asList("ASC")));
        final TableInfo _infoHighDemandAreas = new TableInfo("HighDemandAreas", _columnsHighDemandAreas, _foreignKeysHighDemandAreas, _indicesHighDemandAreas);
        final TableInfo _existingHighDemandAreas = TableInfo.read(_db, "HighDemandAreas");
        if (! _infoHighDemandAreas.equals(_existingHighDemandAreas)) {
          return new RoomOpenHelper.ValidationResult(false, "HighDemandAreas(com.garrefen.library.model.supplier.HighDemandAreas).\n"
                  + " Expected:\n" + _infoHighDemandAreas + "\n"
                  + " Found:\n" + _existingHighDemandAreas);
        }
        // Sized to the 4 Profile columns; id is the key and supplier is not null.
        final HashMap<String, TableInfo.Column> _columnsProfile = new HashMap<String, TableInfo.Column>(4);
        _columnsProfile.put("supplier", new TableInfo.Column("supplier", "TEXT", true, 0, null, 1));
        _columnsProfile.put("services", new TableInfo.Column("services", "TEXT", false, 0, null, 1));
        _columnsProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsProfile.put("requests", new TableInfo.Column("requests", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfile = new TableInfo("Profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
        final TableInfo _existingProfile = TableInfo.read(_db, "Profile");
        if (! _infoProfile.equals(_existingProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "Profile(com.garrefen.library.model.Profile).\n"
                  + " Expected:\n" + _infoProfile + "\n"
                  + " Found:\n" + _existingProfile);
        }
        // Sized to the 3 ListOfString columns.
        final HashMap<String, TableInfo.Column> _columnsListOfString = new HashMap<String, TableInfo.Column>(3);
        _columnsListOfString.put("ids", new TableInfo.Column("ids", "TEXT", false, 0, null, 1));
        _columnsListOfString.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsListOfString.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListOfString = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListOfString = new HashSet<TableInfo.Index>(1);
        _indicesListOfString.add(new TableInfo.Index("index_ListOfString_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoListOfString = new TableInfo("ListOfString", _columnsListOfString, _foreignKeysListOfString, _indicesListOfString);
        final TableInfo _existingListOfString = TableInfo.read(_db, "ListOfString");
        if (! _infoListOfString.equals(_existingListOfString)) {
          return new RoomOpenHelper.ValidationResult(false, "ListOfString(com.garrefen.library.model.ListOfString).\n"
                  + " Expected:\n" + _infoListOfString + "\n"
                  + " Found:\n" + _existingListOfString);
        }
        // Sized to the 8 Area columns; code has key position 1 and the first five columns are not
        // null.
        final HashMap<String, TableInfo.Column> _columnsArea = new HashMap<String, TableInfo.Column>(8);
        _columnsArea.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsArea.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsArea.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
        _columnsArea.put("nameWithType", new TableInfo.Column("nameWithType", "TEXT", true, 0, null, 1));
        _columnsArea.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, 1));
        _columnsArea.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        _columnsArea.put("pathWithType", new TableInfo.Column("pathWithType", "TEXT", false, 0, null, 1));
        _columnsArea.put("parentCode", new TableInfo.Column("parentCode", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArea = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArea = new HashSet<TableInfo.Index>(1);
        // A two-column index needs two sort orders in the same order as the columns: code ASC,
        // then parentCode ASC.
        _indicesArea.add(new TableInfo.Index("index_Area_code_parentCode", false, Arrays.asList("code", "parentCode"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoArea = new TableInfo("Area", _columnsArea, _foreignKeysArea, _indicesArea);
        final TableInfo _existingArea = TableInfo.read(_db, "Area");
        if (! _infoArea.equals(_existingArea)) {
          return new RoomOpenHelper.ValidationResult(false, "Area(com.garrefen.library.model.Area).\n"
                  + " Expected:\n" + _infoArea + "\n"
                  + " Found:\n" + _existingArea);
        }
        // Sized to the 3 QRCodeConfig columns; id has key position 1 and no index is declared.
        final HashMap<String, TableInfo.Column> _columnsQRCodeConfig = new HashMap<String, TableInfo.Column>(3);
        _columnsQRCodeConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsQRCodeConfig.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsQRCodeConfig.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQRCodeConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQRCodeConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQRCodeConfig = new TableInfo("QRCodeConfig", _columnsQRCodeConfig, _foreignKeysQRCodeConfig, _indicesQRCodeConfig);
        final TableInfo _existingQRCodeConfig = TableInfo.read(_db, "QRCodeConfig");
        if (! _infoQRCodeConfig.equals(_existingQRCodeConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "QRCodeConfig(com.garrefen.library.model.supplier.QRCodeConfig).\n"
                  + " Expected:\n" + _infoQRCodeConfig + "\n"
                  + " Found:\n" + _existingQRCodeConfig);
        }
        // Sized to the 38 Payment columns. code is the key; most other columns, including _id and
        // the boolean-like INTEGER flags, are nullable.
        final HashMap<String, TableInfo.Column> _columnsPayment = new HashMap<String, TableInfo.Column>(38);
        _columnsPayment.put("nameVi", new TableInfo.Column("nameVi", "TEXT", false, 0, null, 1));
        _columnsPayment.put("nameEn", new TableInfo.Column("nameEn", "TEXT", false, 0, null, 1));
        _columnsPayment.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, 1));
        _columnsPayment.put("descriptionVi", new TableInfo.Column("descriptionVi", "TEXT", false, 0, null, 1));
        _columnsPayment.put("descriptionEn", new TableInfo.Column("descriptionEn", "TEXT", false, 0, null, 1));
        _columnsPayment.put("promoDescriptionVi", new TableInfo.Column("promoDescriptionVi", "TEXT", false, 0, null, 1));
        _columnsPayment.put("promoDescriptionEn", new TableInfo.Column("promoDescriptionEn", "TEXT", false, 0, null, 1));
        _columnsPayment.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        _columnsPayment.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", false, 0, null, 1));
        _columnsPayment.put("instructionUrl", new TableInfo.Column("instructionUrl", "TEXT", false, 0, null, 1));
        _columnsPayment.put("index", new TableInfo.Column("index", "INTEGER", false, 0, null, 1));
        // defaultIcon and enable are the only not-null columns besides code in this table.
        _columnsPayment.put("defaultIcon", new TableInfo.Column("defaultIcon", "INTEGER", true, 0, null, 1));
        _columnsPayment.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, 1));
        _columnsPayment.put("disableForService", new TableInfo.Column("disableForService", "TEXT", false, 0, null, 1));
        _columnsPayment.put("shortNameVi", new TableInfo.Column("shortNameVi", "TEXT", false, 0, null, 1));
        _columnsPayment.put("shortNameEn", new TableInfo.Column("shortNameEn", "TEXT", false, 0, null, 1));
        _columnsPayment.put("isCorporateMethod", new TableInfo.Column("isCorporateMethod", "INTEGER", false, 0, null, 1));
        _columnsPayment.put("deeplink", new TableInfo.Column("deeplink", "TEXT", false, 0, null, 1));
        _columnsPayment.put("groupType", new TableInfo.Column("groupType", "TEXT", false, 0, null, 1));
        _columnsPayment.put("methodType", new TableInfo.Column("methodType", "TEXT", false, 0, null, 1));
        _columnsPayment.put("isSupportTokenize", new TableInfo.Column("isSupportTokenize", "INTEGER", false, 0, null, 1));
        _columnsPayment.put("methodId", new TableInfo.Column("methodId", "TEXT", false, 0, null, 1));
        _columnsPayment.put("errMsgVi", new TableInfo.Column("errMsgVi", "TEXT", false, 0, null, 1));
        _columnsPayment.put("errMsgEn", new TableInfo.Column("errMsgEn", "TEXT", false, 0, null, 1));
        _columnsPayment.put("isBankAccount", new TableInfo.Column("isBankAccount", "INTEGER", false, 0, null, 1));
        _columnsPayment.put("isLinked", new TableInfo.Column("isLinked", "INTEGER", false, 0, null, 1));
        _columnsPayment.put("cardType", new TableInfo.Column("cardType", "TEXT", false, 0, null, 1));
        _columnsPayment.put("cardNumber", new TableInfo.Column("cardNumber", "TEXT", false, 0, null, 1));
        _columnsPayment.put("payToken", new TableInfo.Column("payToken", "TEXT", false, 0, null, 1));
        _columnsPayment.put("refId", new TableInfo.Column("refId", "TEXT", false, 0, null, 1));
        _columnsPayment.put("accountName", new TableInfo.Column("accountName", "TEXT", false, 0, null, 1));
        _columnsPayment.put("accountNumber", new TableInfo.Column("accountNumber", "TEXT", false, 0, null, 1));
        _columnsPayment.put("accountType", new TableInfo.Column("accountType", "TEXT", false, 0, null, 1));
        _columnsPayment.put("bankCode", new TableInfo.Column("bankCode", "TEXT", false, 0, null, 1));
        _columnsPayment.put("bankNameEnUs", new TableInfo.Column("bankNameEnUs", "TEXT", false, 0, null, 1));
        _columnsPayment.put("bankNameViVn", new TableInfo.Column("bankNameViVn", "TEXT", false, 0, null, 1));
        _columnsPayment.put("bankId", new TableInfo.Column("bankId", "TEXT", false, 0, null, 1));
        _columnsPayment.put("_id", new TableInfo.Column("_id", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPayment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPayment = new HashSet<TableInfo.Index>(1);
        _indicesPayment.add(new TableInfo.Index("index_Payment_code", false, Arrays.asList("code"), Arrays.asList("ASC")));
        final TableInfo _infoPayment = new TableInfo("Payment", _columnsPayment, _foreignKeysPayment, _indicesPayment);
        final TableInfo _existingPayment = TableInfo.read(_db, "Payment");
        if (! _infoPayment.equals(_existingPayment)) {
          return new RoomOpenHelper.ValidationResult(false, "Payment(com.garrefen.library.model.payment.Payment).\n"
                  + " Expected:\n" + _infoPayment + "\n"
                  + " Found:\n" + _existingPayment);
        }
        // Reached only when all nineteen tables match, which lets RoomOpenHelper finish the create
        // or migration and go on to open.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d00fed3cbe113d429da6beec63612d51", "125afbb214431e5d5e95ed209121f169");
    // The file name comes from the Room configuration; a null name gives an in-memory database.
    // Setting _openHelper as the callback routes SQLite's create, upgrade and open events into the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // Uses whichever helper factory the Room configuration carries. The returned helper is what
    // RoomDatabase later opens for reads and writes.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No automatic migrations are declared, so the map of specs passed in is not consulted. Moving
   * from an older schema version relies on the migrations or fallback set in the Room
   * configuration.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList with no arguments gives an empty fixed-size list.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // A new empty set on each call: no auto-migration spec classes are required.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each DAO or provider interface to the converter classes its implementation needs. Room
   * uses this at startup to check that each listed converter is available in the configuration.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each list comes from the implementation's own static getRequiredConverters, so the
    // converters stay defined beside the code that uses them.
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AnnouncementDao.class, AnnouncementDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ServiceProviderDao.class, ServiceProviderDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ListOfServiceProviderDao.class, ListOfServiceProviderDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GeoAddressDao.class, GeoAddressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocationExtraDao.class, LocationExtraDaoImpl.getRequiredConverters());
    // Keyed by a provider interface rather than a DAO, with its list taken from the matching
    // Support class; the GeoArea and IncentiveAreas provider entries below follow the same
    // pattern.
    _typeConvertersMap.put(GeoAddressDaoProvider.class, GeoAddressDaoSupport.getRequiredConverters());
    _typeConvertersMap.put(RecipientDao.class, RecipientDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OrderIdListDao.class, OrderIdListDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GeoAreaDaoProvider.class, GeoAreaDaoSupport.getRequiredConverters());
    _typeConvertersMap.put(IncentiveAreasDao.class, IncentiveAreasDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IncentiveAreasDaoProvider.class, IncentiveAreasDaoSupport.getRequiredConverters());
    _typeConvertersMap.put(QrCodeConfigDao.class, QrCodeConfigDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ProfileDao.class, ProfileDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ListOfStringDao.class, ListOfStringDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AreaDao.class, AreaDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PaymentDao.class, PaymentDaoImpl.getRequiredConverters());
    // A new mutable map on each call holding 18 entries, one per interface put above.
    return _typeConvertersMap;
  }
}
