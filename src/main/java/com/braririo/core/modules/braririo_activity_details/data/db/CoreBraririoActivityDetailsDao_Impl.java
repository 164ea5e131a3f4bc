/*
 * Updates and reads rows of the activities table through Room for an activity detail view. Writes
 * go through one update adapter. It binds every field of a CoreBraririoActivityModel, including
 * two nine-currency price blocks flattened into columns and an image list stored as a string, into
 * an UPDATE keyed on urlAbsolute, and each write runs inside a transaction. Reads run one join
 * query in two forms: as LiveData that reruns when the activities, cities or favourites table
 * changes, and as a cancellable coroutine call. Both forms map the first row to a
 * LocalActivityModel, or return null when there is no row. The shared CoreImageConverter and the
 * static DateConverter keep the stored string and long forms the same on the write and read paths.
 */
package com.braririo.core.modules.braririo_activity_details.data.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.braririo.app.data.db.converters.DateConverter;
import com.braririo.core.app.data.db.converters.image.CoreImageConverter;
import com.braririo.core.modules.braririo_activities.data.models.CoreBraririoActivityModel;
import com.braririo.core.modules.favourites.data.LocalActivityModel;
import com.braririo.core.modules.prices.CorePriceModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements the DAO interface over one RoomDatabase. The update methods each run their own
 * transaction and the read methods each run their own query. Besides its two fields, the class
 * keeps only the pooled statements that each read acquires and later releases.
 */
public final class CoreBraririoActivityDetailsDao_Impl implements CoreBraririoActivityDetailsDao {
  /**
   * Database that every statement and transaction runs against. Its invalidation tracker also
   * decides when the LiveData read reruns.
   */
  private final RoomDatabase __db;

  /**
   * Binds one model to the 58 placeholders of the UPDATE statement. It is built once in the
   * constructor and reused by both update overloads, so the statement text and bind order are
   * shared by single and batch updates.
   */
  private final EntityDeletionOrUpdateAdapter<CoreBraririoActivityModel> __updateAdapterOfCoreBraririoActivityModel;

  /**
   * Converter shared by the write path, which turns the image list into the secondaryImages
   * string, and both read paths, which turn that string back into a list. The stored format is
   * whatever this converter writes and parses, so rows written by one path can be read by the
   * other.
   */
  private final CoreImageConverter coreImageConverter = new CoreImageConverter();

  /**
   * Keeps the database and builds the update adapter against it. Nothing touches the database
   * until a DAO method is called.
   */
  public CoreBraririoActivityDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies only the SQL text and the binding. Room's adapter base class
    // prepares and reuses the compiled statement when handle or handleMultiple runs it.
    this.__updateAdapterOfCoreBraririoActivityModel = new EntityDeletionOrUpdateAdapter<CoreBraririoActivityModel>(__db) {
      @Override
      public String createQuery() {
        // The 57 SET columns appear in the same order as the bind calls below, and the 58th
        // placeholder is the WHERE key. OR REPLACE changes how a uniqueness conflict is handled:
        // SQLite deletes the conflicting row and the update proceeds instead of failing. A model
        // whose urlAbsolute matches no row changes nothing, and the statement reports zero rows.
        // Adding or removing a column means changing this string and every index in bind together.
        return "UPDATE OR REPLACE `activities` SET `id` = ?,`urlAbsolute` = ?,`urlRelative` = ?,`name` = ?,`searchKeywords` = ?,`urlTranslated` = ?,`cityId` = ?,`cityUrlTranslated` = ?,`countryUrlTranslated` = ?,`imageSlugCity` = ?,`imageSlugCountry` = ?,`description` = ?,`redirect` = ?,`popularity` = ?,`longitude` = ?,`latitude` = ?,`numReviews` = ?,`rating` = ?,`numPeople` = ?,`duration` = ?,`langId` = ?,`promoText` = ?,`meetingPoint` = ?,`secondaryImages` = ?,`firstDescription` = ?,`htmlFullDescription` = ?,`htmlDetails` = ?,`htmlCancellations` = ?,`htmlPrices` = ?,`htmlComments` = ?,`htmlProviderInfo` = ?,`language` = ?,`latitudeSinRad` = ?,`latitudeCosRad` = ?,`longitudeSinRad` = ?,`longitudeCosRad` = ?,`updatedAt` = ?,`freeCancelHours` = ?,`currency` = ?,`minPrice_eur` = ?,`minPrice_usd` = ?,`minPrice_gbp` = ?,`minPrice_brl` = ?,`minPrice_mxn` = ?,`minPrice_ars` = ?,`minPrice_cop` = ?,`minPrice_clp` = ?,`minPrice_pen` = ?,`officialPrice_eur` = ?,`officialPrice_usd` = ?,`officialPrice_gbp` = ?,`officialPrice_brl` = ?,`officialPrice_mxn` = ?,`officialPrice_ars` = ?,`officialPrice_cop` = ?,`officialPrice_clp` = ?,`officialPrice_pen` = ? WHERE `urlAbsolute` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoreBraririoActivityModel value) {
        // Positions here are 1-based and must match the column order in the SQL. id, popularity,
        // the counts, rating, duration, langId, the sine and cosine values and freeCancelHours are
        // primitives and are bound with no null branch. A zero is stored as 0, never as NULL.
        stmt.bindLong(1, value.getId());
        // Each nullable text field follows the same pattern: a null field binds NULL and clears
        // the stored column, otherwise the string is bound. urlAbsolute is bound twice, here at
        // position 2 and again at position 58 as the key.
        if (value.getUrlAbsolute() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrlAbsolute());
        }
        if (value.getUrlRelative() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrlRelative());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getSearchKeywords() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSearchKeywords());
        }
        if (value.getUrlTranslated() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrlTranslated());
        }
        // cityId is a boxed number, so unlike id it can be null and is stored as NULL in that
        // case.
        if (value.getCityId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getCityId());
        }
        if (value.getCityUrlTranslated() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCityUrlTranslated());
        }
        if (value.getCountryUrlTranslated() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCountryUrlTranslated());
        }
        if (value.getImageSlugCity() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImageSlugCity());
        }
        if (value.getImageSlugCountry() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImageSlugCountry());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDescription());
        }
        // redirect is bound at 13, and popularity follows as the first primitive after the text
        // block.
        if (value.getRedirect() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRedirect());
        }
        stmt.bindLong(14, value.getPopularity());
        // Longitude and latitude are boxed doubles, so a missing coordinate is kept as NULL rather
        // than 0.0. The precomputed sine and cosine columns further down have no such null case.
        if (value.getLongitude() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getLongitude());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getLatitude());
        }
        // Review count, rating, group size, duration and language id are always written, with zero
        // written as 0.
        stmt.bindLong(17, value.getNumReviews());
        stmt.bindDouble(18, value.getRating());
        stmt.bindLong(19, value.getNumPeople());
        stmt.bindLong(20, value.getDuration());
        stmt.bindLong(21, value.getLangId());
        // promoText and meetingPoint are nullable text at positions 22 and 23. The image column
        // that comes next takes 24.
        if (value.getPromoText() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getPromoText());
        }
        if (value.getMeetingPoint() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getMeetingPoint());
        }
        // The image list is stored as a single string in the secondaryImages column. Whether the
        // column becomes NULL depends only on what the converter returns for the model's list. The
        // read path turns it back with toList.
        final String _tmp;
        _tmp = coreImageConverter.toString(value.getImages());
        if (_tmp == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp);
        }
        // firstDescription goes to 25. The html getters that follow map by position to columns
        // named with html first, for example getDescriptionHtml to htmlFullDescription at 26 and
        // getProviderInfoHtml to htmlProviderInfo at 31.
        if (value.getFirstDescription() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getFirstDescription());
        }
        if (value.getDescriptionHtml() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDescriptionHtml());
        }
        if (value.getDetailsHtml() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDetailsHtml());
        }
        if (value.getCancellationsHtml() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getCancellationsHtml());
        }
        if (value.getPricesHtml() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getPricesHtml());
        }
        if (value.getCommentsHtml() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getCommentsHtml());
        }
        if (value.getProviderInfoHtml() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getProviderInfoHtml());
        }
        // language is the column that the read query matches with its second argument and that the
        // join with cities compares. A null here leaves the activity unreachable through those
        // reads.
        if (value.getLanguage() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getLanguage());
        }
        // The four precomputed sine and cosine values are primitives, written as they are at
        // positions 33 to 36.
        stmt.bindDouble(33, value.getLatitudeSinRad());
        stmt.bindDouble(34, value.getLatitudeCosRad());
        stmt.bindDouble(35, value.getLongitudeSinRad());
        stmt.bindDouble(36, value.getLongitudeCosRad());
        // updatedAt is written as the long that DateConverter.toTimestamp produces. The readers
        // invert it with DateConverter.toDate.
        stmt.bindLong(37, DateConverter.toTimestamp(value.getUpdatedAt()));
        stmt.bindLong(38, value.getFreeCancelHours());
        // currency is nullable text at 39, the last column before the two price blocks.
        if (value.getCurrency() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getCurrency());
        }
        // The minimum price object is flattened into nine minPrice_ columns at positions 40 to 48,
        // in the fixed order eur, usd, gbp, brl, mxn, ars, cop, clp, pen. A null object writes
        // NULL to all nine. The readers treat nine NULL columns as the signal to rebuild the
        // object as null, so a null price survives a round trip.
        final CorePriceModel _tmpMinPrice = value.getMinPrice();
        if (_tmpMinPrice != null) {
          stmt.bindDouble(40, _tmpMinPrice.getEur());
          stmt.bindDouble(41, _tmpMinPrice.getUsd());
          stmt.bindDouble(42, _tmpMinPrice.getGbp());
          stmt.bindDouble(43, _tmpMinPrice.getBrl());
          stmt.bindDouble(44, _tmpMinPrice.getMxn());
          stmt.bindDouble(45, _tmpMinPrice.getArs());
          stmt.bindDouble(46, _tmpMinPrice.getCop());
          stmt.bindDouble(47, _tmpMinPrice.getClp());
          stmt.bindDouble(48, _tmpMinPrice.getPen());
        } else {
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
        }
        // The official price is flattened the same way, in the same currency order, into positions
        // 49 to 57. A null object again writes nine NULLs.
        final CorePriceModel _tmpOfficialPrice = value.getOfficialPrice();
        if (_tmpOfficialPrice != null) {
          stmt.bindDouble(49, _tmpOfficialPrice.getEur());
          stmt.bindDouble(50, _tmpOfficialPrice.getUsd());
          stmt.bindDouble(51, _tmpOfficialPrice.getGbp());
          stmt.bindDouble(52, _tmpOfficialPrice.getBrl());
          stmt.bindDouble(53, _tmpOfficialPrice.getMxn());
          stmt.bindDouble(54, _tmpOfficialPrice.getArs());
          stmt.bindDouble(55, _tmpOfficialPrice.getCop());
          stmt.bindDouble(56, _tmpOfficialPrice.getClp());
          stmt.bindDouble(57, _tmpOfficialPrice.getPen());
        } else {
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
        }
        // Position 58 fills WHERE urlAbsolute = ?, so the row is found by the model's current
        // urlAbsolute, not by its id. Because id is also in the SET list, an update can change a
        // row's id. When urlAbsolute is null, the comparison with NULL is never true and no row is
        // updated.
        if (value.getUrlAbsolute() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getUrlAbsolute());
        }
      }
    };
  }

  /**
   * Updates one activity inside its own transaction. The number of changed rows is not returned,
   * so a model with no matching row is not reported to the caller.
   */
  @Override
  public void update(CoreBraririoActivityModel activity) {
    // This is a blocking call. Room's check throws if the current thread is inside a suspending
    // Room transaction, so it must not be called from within one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the model with the adapter above and executes the statement once. Its row
      // count is discarded.
      __updateAdapterOfCoreBraririoActivityModel.handle(activity);
      // Marking the transaction successful after the write lets endTransaction commit. If handle
      // throws, this line is skipped and endTransaction in finally rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates all given activities in one transaction. An exception on any element also rolls back
   * the ones before it. An empty list commits an empty transaction.
   */
  @Override
  public void update(List<? extends CoreBraririoActivityModel> activities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element is bound and executed in list order with the same statement. If two elements
      // share a urlAbsolute, both updates hit the same row and the later one's values remain.
      __updateAdapterOfCoreBraririoActivityModel.handleMultiple(activities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Observes the details of one activity slug in one language, together with its favourite flag,
   * favourite email and city name. It emits again whenever activities, cities or
   * CoreFavouriteActivityDbModel change.
   */
  @Override
  public LiveData<LocalActivityModel> getActivityDetails(String language, String activitySlug) {
    // favourite is 1 or 0 from EXISTS over the favourites table, and email comes from a favourites
    // row with a matching urlAbsolute, or is NULL when there is none. The INNER JOIN needs a
    // cities row with the same cityUrlTranslated and language, so an activity without that city
    // yields no row and the result is null. GROUP BY activities.id keeps one row per activity when
    // several cities rows match. Both arguments are LIKE patterns, so % and _ act as wildcards and
    // ASCII case is ignored.
    final String _sql = "SELECT activities.*, (SELECT EXISTS (SELECT 1 FROM CoreFavouriteActivityDbModel WHERE activities.urlAbsolute LIKE CoreFavouriteActivityDbModel.urlAbsolute)) AS favourite, (SELECT email FROM CoreFavouriteActivityDbModel WHERE activities.urlAbsolute LIKE CoreFavouriteActivityDbModel.urlAbsolute) AS email, cities.name AS cityName FROM activities INNER JOIN cities ON activities.cityUrlTranslated = cities.urlTranslated AND activities.language = cities.language WHERE activities.urlRelative LIKE ? AND activities.language LIKE ? GROUP BY activities.id";
    // Takes a statement from Room's pool, sized for the two placeholders. It must be released
    // exactly once when no longer needed, which this path does in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Placeholder 1 is the slug and placeholder 2 is the language, the reverse of the parameter
    // order. A null argument binds NULL, which makes the LIKE test NULL, so no row comes back and
    // the LiveData emits null.
    int _argIndex = 1;
    if (activitySlug == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activitySlug);
    }
    _argIndex = 2;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    // Room reruns the callable whenever any of the three listed tables is invalidated. These names
    // must cover every table the SQL reads, or writes to that table will not refresh observers.
    // The false flag means each run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CoreFavouriteActivityDbModel",
        "activities","cities"}, false, new Callable<LocalActivityModel>() {
      @Override
      public LocalActivityModel call() throws Exception {
        // The query runs again on each recompute with the same bound statement. That reuse is why
        // the statement is not released after a single run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run, and each lookup throws if the
          // column is absent. Renaming a table column or a SQL alias therefore breaks the mapping
          // when the query runs, not when it is built.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrlAbsolute = CursorUtil.getColumnIndexOrThrow(_cursor, "urlAbsolute");
          final int _cursorIndexOfUrlRelative = CursorUtil.getColumnIndexOrThrow(_cursor, "urlRelative");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSearchKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "searchKeywords");
          final int _cursorIndexOfUrlTranslated = CursorUtil.getColumnIndexOrThrow(_cursor, "urlTranslated");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
          final int _cursorIndexOfCityUrlTranslated = CursorUtil.getColumnIndexOrThrow(_cursor, "cityUrlTranslated");
          final int _cursorIndexOfCountryUrlTranslated = CursorUtil.getColumnIndexOrThrow(_cursor, "countryUrlTranslated");
          final int _cursorIndexOfImageSlugCity = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSlugCity");
          final int _cursorIndexOfImageSlugCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSlugCountry");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfRedirect = CursorUtil.getColumnIndexOrThrow(_cursor, "redirect");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfNumReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "numReviews");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfNumPeople = CursorUtil.getColumnIndexOrThrow(_cursor, "numPeople");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "langId");
          final int _cursorIndexOfPromoText = CursorUtil.getColumnIndexOrThrow(_cursor, "promoText");
          final int _cursorIndexOfMeetingPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingPoint");
          // secondaryImages holds the converted image list, and the model's images are rebuilt
          // from it below.
          final int _cursorIndexOfSecondaryImages = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryImages");
          final int _cursorIndexOfFirstDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "firstDescription");
          final int _cursorIndexOfHtmlFullDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlFullDescription");
          final int _cursorIndexOfHtmlDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlDetails");
          final int _cursorIndexOfHtmlCancellations = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlCancellations");
          final int _cursorIndexOfHtmlPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlPrices");
          final int _cursorIndexOfHtmlComments = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlComments");
          final int _cursorIndexOfHtmlProviderInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlProviderInfo");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfLatitudeSinRad = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudeSinRad");
          final int _cursorIndexOfLatitudeCosRad = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudeCosRad");
          final int _cursorIndexOfLongitudeSinRad = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudeSinRad");
          final int _cursorIndexOfLongitudeCosRad = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudeCosRad");
          // updatedAt is the long timestamp written by DateConverter.toTimestamp on the update
          // path.
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfFreeCancelHours = CursorUtil.getColumnIndexOrThrow(_cursor, "freeCancelHours");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          // The nine minPrice_ and nine officialPrice_ positions are read in the same currency
          // order the update binds them.
          final int _cursorIndexOfMinPriceEur = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice_eur");
          final int _cursorIndexOfMinPriceUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice_usd");
          final int _cursorIndexOfMinPriceGbp = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice_gbp");
          final int _cursorIndexOfMinPriceBrl = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice_brl");
          final int _cursorIndexOfMinPriceMxn = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice_mxn");
          final int _cursorIndexOfMinPriceArs = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice_ars");
          final int _cursorIndexOfMinPriceCop = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice_cop");
          final int _cursorIndexOfMinPriceClp = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice_clp");
          final int _cursorIndexOfMinPricePen = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice_pen");
          final int _cursorIndexOfOfficialPriceEur = CursorUtil.getColumnIndexOrThrow(_cursor, "officialPrice_eur");
          final int _cursorIndexOfOfficialPriceUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "officialPrice_usd");
          final int _cursorIndexOfOfficialPriceGbp = CursorUtil.getColumnIndexOrThrow(_cursor, "officialPrice_gbp");
          final int _cursorIndexOfOfficialPriceBrl = CursorUtil.getColumnIndexOrThrow(_cursor, "officialPrice_brl");
          final int _cursorIndexOfOfficialPriceMxn = CursorUtil.getColumnIndexOrThrow(_cursor, "officialPrice_mxn");
          final int _cursorIndexOfOfficialPriceArs = CursorUtil.getColumnIndexOrThrow(_cursor, "officialPrice_ars");
          final int _cursorIndexOfOfficialPriceCop = CursorUtil.getColumnIndexOrThrow(_cursor, "officialPrice_cop");
          final int _cursorIndexOfOfficialPriceClp = CursorUtil.getColumnIndexOrThrow(_cursor, "officialPrice_clp");
          final int _cursorIndexOfOfficialPricePen = CursorUtil.getColumnIndexOrThrow(_cursor, "officialPrice_pen");
          // These three columns come from the aliases in the SQL, not from the activities table.
          // cityName is aliased so that it does not clash with the activities name column pulled
          // in by activities.*.
          final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
          final LocalActivityModel _result;
          // Only the first row is read; any further rows are ignored. With no row, the result is
          // null.
          if(_cursor.moveToFirst()) {
            final CoreBraririoActivityModel _tmpActivity;
            // The embedded activity is null only when every one of its columns is null
            if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUrlAbsolute) && _cursor.isNull(_cursorIndexOfUrlRelative) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfUrlTranslated) && _cursor.isNull(_cursorIndexOfCityId) && _cursor.isNull(_cursorIndexOfCityUrlTranslated) && _cursor.isNull(_cursorIndexOfCountryUrlTranslated) && _cursor.isNull(_cursorIndexOfImageSlugCity) && _cursor.isNull(_cursorIndexOfImageSlugCountry) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfRedirect) && _cursor.isNull(_cursorIndexOfPopularity) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfNumReviews) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfNumPeople) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfLangId) && _cursor.isNull(_cursorIndexOfPromoText) && _cursor.isNull(_cursorIndexOfMeetingPoint) && _cursor.isNull(_cursorIndexOfSecondaryImages) && _cursor.isNull(_cursorIndexOfFirstDescription) && _cursor.isNull(_cursorIndexOfHtmlFullDescription) && _cursor.isNull(_cursorIndexOfHtmlDetails) && _cursor.isNull(_cursorIndexOfHtmlCancellations) && _cursor.isNull(_cursorIndexOfHtmlPrices) && _cursor.isNull(_cursorIndexOfHtmlComments) && _cursor.isNull(_cursorIndexOfHtmlProviderInfo) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfLatitudeSinRad) && _cursor.isNull(_cursorIndexOfLatitudeCosRad) && _cursor.isNull(_cursorIndexOfLongitudeSinRad) && _cursor.isNull(_cursorIndexOfLongitudeCosRad) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfFreeCancelHours) && _cursor.isNull(_cursorIndexOfCurrency) && _cursor.isNull(_cursorIndexOfMinPriceEur) && _cursor.isNull(_cursorIndexOfMinPriceUsd) && _cursor.isNull(_cursorIndexOfMinPriceGbp) && _cursor.isNull(_cursorIndexOfMinPriceBrl) && _cursor.isNull(_cursorIndexOfMinPriceMxn) && _cursor.isNull(_cursorIndexOfMinPriceArs) && _cursor.isNull(_cursorIndexOfMinPriceCop) && _cursor.isNull(_cursorIndexOfMinPriceClp) && _cursor.isNull(_cursorIndexOfMinPricePen) && _cursor.isNull(_cursorIndexOfOfficialPriceEur) && _cursor.isNull(_cursorIndexOfOfficialPriceUsd) && _cursor.isNull(_cursorIndexOfOfficialPriceGbp) && _cursor.isNull(_cursorIndexOfOfficialPriceBrl) && _cursor.isNull(_cursorIndexOfOfficialPriceMxn) && _cursor.isNull(_cursorIndexOfOfficialPriceArs) && _cursor.isNull(_cursorIndexOfOfficialPriceCop) && _cursor.isNull(_cursorIndexOfOfficialPriceClp) && _cursor.isNull(_cursorIndexOfOfficialPricePen))) {
              _tmpActivity = null;
            } else {
              // A price object is rebuilt only if at least one of its nine columns is non-null.
              // Example: minPrice_eur holds 12.5 and the other eight are NULL. A CorePriceModel is
              // then created with eur 12.5, and the other eight setters get whatever getDouble
              // returns for a NULL column.
              final CorePriceModel _tmpMinPrice;
              if (_cursor.isNull(_cursorIndexOfMinPriceEur) && _cursor.isNull(_cursorIndexOfMinPriceUsd) && _cursor.isNull(_cursorIndexOfMinPriceGbp) && _cursor.isNull(_cursorIndexOfMinPriceBrl) && _cursor.isNull(_cursorIndexOfMinPriceMxn) && _cursor.isNull(_cursorIndexOfMinPriceArs) && _cursor.isNull(_cursorIndexOfMinPriceCop) && _cursor.isNull(_cursorIndexOfMinPriceClp) && _cursor.isNull(_cursorIndexOfMinPricePen)) {
                _tmpMinPrice = null;
              } else {
                _tmpMinPrice = new CorePriceModel();
                _tmpMinPrice.setEur(_cursor.getDouble(_cursorIndexOfMinPriceEur));
                _tmpMinPrice.setUsd(_cursor.getDouble(_cursorIndexOfMinPriceUsd));
                _tmpMinPrice.setGbp(_cursor.getDouble(_cursorIndexOfMinPriceGbp));
                _tmpMinPrice.setBrl(_cursor.getDouble(_cursorIndexOfMinPriceBrl));
                _tmpMinPrice.setMxn(_cursor.getDouble(_cursorIndexOfMinPriceMxn));
                _tmpMinPrice.setArs(_cursor.getDouble(_cursorIndexOfMinPriceArs));
                _tmpMinPrice.setCop(_cursor.getDouble(_cursorIndexOfMinPriceCop));
                _tmpMinPrice.setClp(_cursor.getDouble(_cursorIndexOfMinPriceClp));
                _tmpMinPrice.setPen(_cursor.getDouble(_cursorIndexOfMinPricePen));
              }
              // The official price follows the same all-NULL rule, independently of the minimum
              // price, so either one can be null while the other is set.
              final CorePriceModel _tmpOfficialPrice;
              if (_cursor.isNull(_cursorIndexOfOfficialPriceEur) && _cursor.isNull(_cursorIndexOfOfficialPriceUsd) && _cursor.isNull(_cursorIndexOfOfficialPriceGbp) && _cursor.isNull(_cursorIndexOfOfficialPriceBrl) && _cursor.isNull(_cursorIndexOfOfficialPriceMxn) && _cursor.isNull(_cursorIndexOfOfficialPriceArs) && _cursor.isNull(_cursorIndexOfOfficialPriceCop) && _cursor.isNull(_cursorIndexOfOfficialPriceClp) && _cursor.isNull(_cursorIndexOfOfficialPricePen)) {
                _tmpOfficialPrice = null;
              } else {
                _tmpOfficialPrice = new CorePriceModel();
                _tmpOfficialPrice.setEur(_cursor.getDouble(_cursorIndexOfOfficialPriceEur));
                _tmpOfficialPrice.setUsd(_cursor.getDouble(_cursorIndexOfOfficialPriceUsd));
                _tmpOfficialPrice.setGbp(_cursor.getDouble(_cursorIndexOfOfficialPriceGbp));
                _tmpOfficialPrice.setBrl(_cursor.getDouble(_cursorIndexOfOfficialPriceBrl));
                _tmpOfficialPrice.setMxn(_cursor.getDouble(_cursorIndexOfOfficialPriceMxn));
                _tmpOfficialPrice.setArs(_cursor.getDouble(_cursorIndexOfOfficialPriceArs));
                _tmpOfficialPrice.setCop(_cursor.getDouble(_cursorIndexOfOfficialPriceCop));
                _tmpOfficialPrice.setClp(_cursor.getDouble(_cursorIndexOfOfficialPriceClp));
                _tmpOfficialPrice.setPen(_cursor.getDouble(_cursorIndexOfOfficialPricePen));
              }
              // Both price objects are built before the activity so they can be attached at the
              // end. Text and boxed fields get null when their column is NULL, while primitive
              // fields take getInt or getDouble directly.
              _tmpActivity = new CoreBraririoActivityModel();
              // id is read with getInt, while the update binds it with bindLong.
              _tmpActivity.setId(_cursor.getInt(_cursorIndexOfId));
              if (_cursor.isNull(_cursorIndexOfUrlAbsolute)) {
                _tmpActivity.setUrlAbsolute(null);
              } else {
                _tmpActivity.setUrlAbsolute(_cursor.getString(_cursorIndexOfUrlAbsolute));
              }
              if (_cursor.isNull(_cursorIndexOfUrlRelative)) {
                _tmpActivity.setUrlRelative(null);
              } else {
                _tmpActivity.setUrlRelative(_cursor.getString(_cursorIndexOfUrlRelative));
              }
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpActivity.setName(null);
              } else {
                _tmpActivity.setName(_cursor.getString(_cursorIndexOfName));
              }
              if (_cursor.isNull(_cursorIndexOfSearchKeywords)) {
                _tmpActivity.setSearchKeywords(null);
              } else {
                _tmpActivity.setSearchKeywords(_cursor.getString(_cursorIndexOfSearchKeywords));
              }
              if (_cursor.isNull(_cursorIndexOfUrlTranslated)) {
                _tmpActivity.setUrlTranslated(null);
              } else {
                _tmpActivity.setUrlTranslated(_cursor.getString(_cursorIndexOfUrlTranslated));
              }
              // cityId keeps the null case the update path writes for a missing city id.
              if (_cursor.isNull(_cursorIndexOfCityId)) {
                _tmpActivity.setCityId(null);
              } else {
                _tmpActivity.setCityId(_cursor.getInt(_cursorIndexOfCityId));
              }
              if (_cursor.isNull(_cursorIndexOfCityUrlTranslated)) {
                _tmpActivity.setCityUrlTranslated(null);
              } else {
                _tmpActivity.setCityUrlTranslated(_cursor.getString(_cursorIndexOfCityUrlTranslated));
              }
              if (_cursor.isNull(_cursorIndexOfCountryUrlTranslated)) {
                _tmpActivity.setCountryUrlTranslated(null);
              } else {
                _tmpActivity.setCountryUrlTranslated(_cursor.getString(_cursorIndexOfCountryUrlTranslated));
              }
              if (_cursor.isNull(_cursorIndexOfImageSlugCity)) {
                _tmpActivity.setImageSlugCity(null);
              } else {
                _tmpActivity.setImageSlugCity(_cursor.getString(_cursorIndexOfImageSlugCity));
              }
              if (_cursor.isNull(_cursorIndexOfImageSlugCountry)) {
                _tmpActivity.setImageSlugCountry(null);
              } else {
                _tmpActivity.setImageSlugCountry(_cursor.getString(_cursorIndexOfImageSlugCountry));
              }
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpActivity.setDescription(null);
              } else {
                _tmpActivity.setDescription(_cursor.getString(_cursorIndexOfDescription));
              }
              if (_cursor.isNull(_cursorIndexOfRedirect)) {
                _tmpActivity.setRedirect(null);
              } else {
                _tmpActivity.setRedirect(_cursor.getString(_cursorIndexOfRedirect));
              }
              // Popularity, the counts, duration and langId are read as ints with no NULL check,
              // matching the primitive bind on the write side.
              _tmpActivity.setPopularity(_cursor.getInt(_cursorIndexOfPopularity));
              if (_cursor.isNull(_cursorIndexOfLongitude)) {
                _tmpActivity.setLongitude(null);
              } else {
                _tmpActivity.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
              }
              if (_cursor.isNull(_cursorIndexOfLatitude)) {
                _tmpActivity.setLatitude(null);
              } else {
                _tmpActivity.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
              }
              // rating is a double and the other four are ints, mirroring positions 17 to 21 of
              // the update.
              _tmpActivity.setNumReviews(_cursor.getInt(_cursorIndexOfNumReviews));
              _tmpActivity.setRating(_cursor.getDouble(_cursorIndexOfRating));
              _tmpActivity.setNumPeople(_cursor.getInt(_cursorIndexOfNumPeople));
              _tmpActivity.setDuration(_cursor.getInt(_cursorIndexOfDuration));
              _tmpActivity.setLangId(_cursor.getInt(_cursorIndexOfLangId));
              if (_cursor.isNull(_cursorIndexOfPromoText)) {
                _tmpActivity.setPromoText(null);
              } else {
                _tmpActivity.setPromoText(_cursor.getString(_cursorIndexOfPromoText));
              }
              if (_cursor.isNull(_cursorIndexOfMeetingPoint)) {
                _tmpActivity.setMeetingPoint(null);
              } else {
                _tmpActivity.setMeetingPoint(_cursor.getString(_cursorIndexOfMeetingPoint));
              }
              // The secondaryImages string, or null, is handed to the converter's toList, which
              // decides what list a NULL column becomes.
              final String _tmpSecondaryImages;
              if (_cursor.isNull(_cursorIndexOfSecondaryImages)) {
                _tmpSecondaryImages = null;
              } else {
                _tmpSecondaryImages = _cursor.getString(_cursorIndexOfSecondaryImages);
              }
              _tmpActivity.setImages(coreImageConverter.toList(_tmpSecondaryImages));
              // The html columns are read back into the setters that match the update's getters,
              // for example htmlFullDescription into setDescriptionHtml.
              if (_cursor.isNull(_cursorIndexOfFirstDescription)) {
                _tmpActivity.setFirstDescription(null);
              } else {
                _tmpActivity.setFirstDescription(_cursor.getString(_cursorIndexOfFirstDescription));
              }
              if (_cursor.isNull(_cursorIndexOfHtmlFullDescription)) {
                _tmpActivity.setDescriptionHtml(null);
              } else {
                _tmpActivity.setDescriptionHtml(_cursor.getString(_cursorIndexOfHtmlFullDescription));
              }
              if (_cursor.isNull(_cursorIndexOfHtmlDetails)) {
                _tmpActivity.setDetailsHtml(null);
              } else {
                _tmpActivity.setDetailsHtml(_cursor.getString(_cursorIndexOfHtmlDetails));
              }
              if (_cursor.isNull(_cursorIndexOfHtmlCancellations)) {
                _tmpActivity.setCancellationsHtml(null);
              } else {
                _tmpActivity.setCancellationsHtml(_cursor.getString(_cursorIndexOfHtmlCancellations));
              }
              if (_cursor.isNull(_cursorIndexOfHtmlPrices)) {
                _tmpActivity.setPricesHtml(null);
              } else {
                _tmpActivity.setPricesHtml(_cursor.getString(_cursorIndexOfHtmlPrices));
              }
              if (_cursor.isNull(_cursorIndexOfHtmlComments)) {
                _tmpActivity.setCommentsHtml(null);
              } else {
                _tmpActivity.setCommentsHtml(_cursor.getString(_cursorIndexOfHtmlComments));
              }
              if (_cursor.isNull(_cursorIndexOfHtmlProviderInfo)) {
                _tmpActivity.setProviderInfoHtml(null);
              } else {
                _tmpActivity.setProviderInfoHtml(_cursor.getString(_cursorIndexOfHtmlProviderInfo));
              }
              // language is the value the query matched with its second argument.
              if (_cursor.isNull(_cursorIndexOfLanguage)) {
                _tmpActivity.setLanguage(null);
              } else {
                _tmpActivity.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
              }
              // The four sine and cosine values are read as plain doubles with no NULL check.
              _tmpActivity.setLatitudeSinRad(_cursor.getDouble(_cursorIndexOfLatitudeSinRad));
              _tmpActivity.setLatitudeCosRad(_cursor.getDouble(_cursorIndexOfLatitudeCosRad));
              _tmpActivity.setLongitudeSinRad(_cursor.getDouble(_cursorIndexOfLongitudeSinRad));
              _tmpActivity.setLongitudeCosRad(_cursor.getDouble(_cursorIndexOfLongitudeCosRad));
              // updatedAt is read as a long without a NULL check and turned back into a date by
              // DateConverter.toDate, the inverse of the write path.
              final long _tmp;
              _tmp = _cursor.getLong(_cursorIndexOfUpdatedAt);
              _tmpActivity.setUpdatedAt(DateConverter.toDate(_tmp));
              _tmpActivity.setFreeCancelHours(_cursor.getInt(_cursorIndexOfFreeCancelHours));
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpActivity.setCurrency(null);
              } else {
                _tmpActivity.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
              }
              // The prices built at the start of this branch are attached last. Either one may be
              // null by the all-NULL rule above.
              _tmpActivity.setMinPrice(_tmpMinPrice);
              _tmpActivity.setOfficialPrice(_tmpOfficialPrice);
            }
            // The wrapper is created for every returned row, even when the embedded activity is
            // null, so the favourite, email and city fields are still filled.
            _result = new LocalActivityModel();
            final boolean _tmpFavourite;
            final int _tmp_1;
            // EXISTS yields 0 or 1, so a non-zero value means the activity's urlAbsolute matches a
            // favourites row.
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
            _tmpFavourite = _tmp_1 != 0;
            _result.setFavourite(_tmpFavourite);
            // email is null when no favourites row matches, which happens whenever favourite is
            // false.
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _result.setEmail(null);
            } else {
              _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
            }
            // cityName comes from the joined cities row in the same language as the activity.
            if (_cursor.isNull(_cursorIndexOfCityName)) {
              _result.setCityName(null);
            } else {
              _result.setCityName(_cursor.getString(_cursorIndexOfCityName));
            }
            // The activity field is assigned directly rather than through a setter. It is null
            // only in the all-NULL case noted above.
            _result.activity = _tmpActivity;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every run, including when mapping throws. The statement
          // stays bound for the next run.
          _cursor.close();
        }
      }

      // Releases the pooled statement only when this callable is garbage collected. The LiveData
      // may rerun the query any number of times before that, so releasing it earlier would break
      // later runs.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the same query once as a suspend call and returns the first row mapped to a
   * LocalActivityModel, or null. The return type is Object because the value may be the coroutine
   * suspension marker rather than the result.
   */
  @Override
  public Object getActivityDetailsSuspend(String language, String activitySlug,
      Continuation<? super LocalActivityModel> continuation) {
    // The SQL text is the same as in the LiveData read, so matching, favourite, email and join
    // behave the same. Keeping the two strings equal keeps both reads consistent.
    final String _sql = "SELECT activities.*, (SELECT EXISTS (SELECT 1 FROM CoreFavouriteActivityDbModel WHERE activities.urlAbsolute LIKE CoreFavouriteActivityDbModel.urlAbsolute)) AS favourite, (SELECT email FROM CoreFavouriteActivityDbModel WHERE activities.urlAbsolute LIKE CoreFavouriteActivityDbModel.urlAbsolute) AS email, cities.name AS cityName FROM activities INNER JOIN cities ON activities.cityUrlTranslated = cities.urlTranslated AND activities.language = cities.language WHERE activities.urlRelative LIKE ? AND activities.language LIKE ? GROUP BY activities.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Same binding as the LiveData read: slug at 1 and language at 2. A null argument binds NULL
    // and yields no row, so the result is null.
    int _argIndex = 1;
    if (activitySlug == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activitySlug);
    }
    _argIndex = 2;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    // The same signal is passed to CoroutinesRoom.execute and to the query. Cancelling the calling
    // coroutine can then interrupt a query that is already running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means no transaction. Room runs the callable away from the caller's thread
    // and resumes the continuation with its result or its exception.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalActivityModel>() {
      @Override
      public LocalActivityModel call() throws Exception {
        // Unlike the LiveData path, this query runs exactly once, with the cancellation signal
        // attached.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // Name-based column lookups match the LiveData read one for one, so both paths map the
          // same columns into the same fields.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrlAbsolute = CursorUtil.getColumnIndexOrThrow(_cursor, "urlAbsolute");
          final int _cursorIndexOfUrlRelative = CursorUtil.getColumnIndexOrThrow(_cursor, "urlRelative");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSearchKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "searchKeywords");
          final int _cursorIndexOfUrlTranslated = CursorUtil.getColumnIndexOrThrow(_cursor, "urlTranslated");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
          final int _cursorIndexOfCityUrlTranslated = CursorUtil.getColumnIndexOrThrow(_cursor, "cityUrlTranslated");
          final int _cursorIndexOfCountryUrlTranslated = CursorUtil.getColumnIndexOrThrow(_cursor, "countryUrlTranslated");
          final int _cursorIndexOfImageSlugCity = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSlugCity");
          final int _cursorIndexOfImageSlugCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSlugCountry");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfRedirect = CursorUtil.getColumnIndexOrThrow(_cursor, "redirect");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfNumReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "numReviews");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfNumPeople = CursorUtil.getColumnIndexOrThrow(_cursor, "numPeople");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "langId");
          final int _cursorIndexOfPromoText = CursorUtil.getColumnIndexOrThrow(_cursor, "promoText");
          final int _cursorIndexOfMeetingPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingPoint");
          final int _cursorIndexOfSecondaryImages = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryImages");
          final int _cursorIndexOfFirstDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "firstDescription");
          final int _cursorIndexOfHtmlFullDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlFullDescription");
          final int _cursorIndexOfHtmlDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlDetails");
          final int _cursorIndexOfHtmlCancellations = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlCancellations");
          final int _cursorIndexOfHtmlPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlPrices");
          final int _cursorIndexOfHtmlComments = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlComments");
          final int _cursorIndexOfHtmlProviderInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlProviderInfo");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfLatitudeSinRad = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudeSinRad");
          final int _cursorIndexOfLatitudeCosRad = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudeCosRad");
          final int _cursorIndexOfLongitudeSinRad = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudeSinRad");
          final int _cursorIndexOfLongitudeCosRad = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudeCosRad");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfFreeCancelHours = CursorUtil.getColumnIndexOrThrow(_cursor, "freeCancelHours");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfMinPriceEur = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice_eur");
          final int _cursorIndexOfMinPriceUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice_usd");
          final int _cursorIndexOfMinPriceGbp = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice_gbp");
          final int _cursorIndexOfMinPriceBrl = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice_brl");
          final int _cursorIndexOfMinPriceMxn = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice_mxn");
          final int _cursorIndexOfMinPriceArs = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice_ars");
          final int _cursorIndexOfMinPriceCop = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice_cop");
          final int _cursorIndexOfMinPriceClp = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice_clp");
          final int _cursorIndexOfMinPricePen = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice_pen");
          final int _cursorIndexOfOfficialPriceEur = CursorUtil.getColumnIndexOrThrow(_cursor, "officialPrice_eur");
          final int _cursorIndexOfOfficialPriceUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "officialPrice_usd");
          final int _cursorIndexOfOfficialPriceGbp = CursorUtil.getColumnIndexOrThrow(_cursor, "officialPrice_gbp");
          final int _cursorIndexOfOfficialPriceBrl = CursorUtil.getColumnIndexOrThrow(_cursor, "officialPrice_brl");
          final int _cursorIndexOfOfficialPriceMxn = CursorUtil.getColumnIndexOrThrow(_cursor, "officialPrice_mxn");
          final int _cursorIndexOfOfficialPriceArs = CursorUtil.getColumnIndexOrThrow(_cursor, "officialPrice_ars");
          final int _cursorIndexOfOfficialPriceCop = CursorUtil.getColumnIndexOrThrow(_cursor, "officialPrice_cop");
          final int _cursorIndexOfOfficialPriceClp = CursorUtil.getColumnIndexOrThrow(_cursor, "officialPrice_clp");
          final int _cursorIndexOfOfficialPricePen = CursorUtil.getColumnIndexOrThrow(_cursor, "officialPrice_pen");
          final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
          final LocalActivityModel _result;
          // Only the first row is used. When there is none, the suspend call returns null.
          if(_cursor.moveToFirst()) {
            final CoreBraririoActivityModel _tmpActivity;
            // The embedded activity is null only when every one of its columns is null
            if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUrlAbsolute) && _cursor.isNull(_cursorIndexOfUrlRelative) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfUrlTranslated) && _cursor.isNull(_cursorIndexOfCityId) && _cursor.isNull(_cursorIndexOfCityUrlTranslated) && _cursor.isNull(_cursorIndexOfCountryUrlTranslated) && _cursor.isNull(_cursorIndexOfImageSlugCity) && _cursor.isNull(_cursorIndexOfImageSlugCountry) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfRedirect) && _cursor.isNull(_cursorIndexOfPopularity) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfNumReviews) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfNumPeople) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfLangId) && _cursor.isNull(_cursorIndexOfPromoText) && _cursor.isNull(_cursorIndexOfMeetingPoint) && _cursor.isNull(_cursorIndexOfSecondaryImages) && _cursor.isNull(_cursorIndexOfFirstDescription) && _cursor.isNull(_cursorIndexOfHtmlFullDescription) && _cursor.isNull(_cursorIndexOfHtmlDetails) && _cursor.isNull(_cursorIndexOfHtmlCancellations) && _cursor.isNull(_cursorIndexOfHtmlPrices) && _cursor.isNull(_cursorIndexOfHtmlComments) && _cursor.isNull(_cursorIndexOfHtmlProviderInfo) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfLatitudeSinRad) && _cursor.isNull(_cursorIndexOfLatitudeCosRad) && _cursor.isNull(_cursorIndexOfLongitudeSinRad) && _cursor.isNull(_cursorIndexOfLongitudeCosRad) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfFreeCancelHours) && _cursor.isNull(_cursorIndexOfCurrency) && _cursor.isNull(_cursorIndexOfMinPriceEur) && _cursor.isNull(_cursorIndexOfMinPriceUsd) && _cursor.isNull(_cursorIndexOfMinPriceGbp) && _cursor.isNull(_cursorIndexOfMinPriceBrl) && _cursor.isNull(_cursorIndexOfMinPriceMxn) && _cursor.isNull(_cursorIndexOfMinPriceArs) && _cursor.isNull(_cursorIndexOfMinPriceCop) && _cursor.isNull(_cursorIndexOfMinPriceClp) && _cursor.isNull(_cursorIndexOfMinPricePen) && _cursor.isNull(_cursorIndexOfOfficialPriceEur) && _cursor.isNull(_cursorIndexOfOfficialPriceUsd) && _cursor.isNull(_cursorIndexOfOfficialPriceGbp) && _cursor.isNull(_cursorIndexOfOfficialPriceBrl) && _cursor.isNull(_cursorIndexOfOfficialPriceMxn) && _cursor.isNull(_cursorIndexOfOfficialPriceArs) && _cursor.isNull(_cursorIndexOfOfficialPriceCop) && _cursor.isNull(_cursorIndexOfOfficialPriceClp) && _cursor.isNull(_cursorIndexOfOfficialPricePen))) {
              _tmpActivity = null;
            } else {
              final CorePriceModel _tmpMinPrice;
              // A price object is created only when at least one of its nine minPrice_ columns is
              // non-null. Otherwise the model's minimum price stays null.
              if (_cursor.isNull(_cursorIndexOfMinPriceEur) && _cursor.isNull(_cursorIndexOfMinPriceUsd) && _cursor.isNull(_cursorIndexOfMinPriceGbp) && _cursor.isNull(_cursorIndexOfMinPriceBrl) && _cursor.isNull(_cursorIndexOfMinPriceMxn) && _cursor.isNull(_cursorIndexOfMinPriceArs) && _cursor.isNull(_cursorIndexOfMinPriceCop) && _cursor.isNull(_cursorIndexOfMinPriceClp) && _cursor.isNull(_cursorIndexOfMinPricePen)) {
                _tmpMinPrice = null;
              } else {
                _tmpMinPrice = new CorePriceModel();
                _tmpMinPrice.setEur(_cursor.getDouble(_cursorIndexOfMinPriceEur));
                _tmpMinPrice.setUsd(_cursor.getDouble(_cursorIndexOfMinPriceUsd));
                _tmpMinPrice.setGbp(_cursor.getDouble(_cursorIndexOfMinPriceGbp));
                _tmpMinPrice.setBrl(_cursor.getDouble(_cursorIndexOfMinPriceBrl));
                _tmpMinPrice.setMxn(_cursor.getDouble(_cursorIndexOfMinPriceMxn));
                _tmpMinPrice.setArs(_cursor.getDouble(_cursorIndexOfMinPriceArs));
                _tmpMinPrice.setCop(_cursor.getDouble(_cursorIndexOfMinPriceCop));
                _tmpMinPrice.setClp(_cursor.getDouble(_cursorIndexOfMinPriceClp));
                _tmpMinPrice.setPen(_cursor.getDouble(_cursorIndexOfMinPricePen));
              }
              final CorePriceModel _tmpOfficialPrice;
              // The official price follows the same all-NULL rule, independently of the minimum
              // price.
              if (_cursor.isNull(_cursorIndexOfOfficialPriceEur) && _cursor.isNull(_cursorIndexOfOfficialPriceUsd) && _cursor.isNull(_cursorIndexOfOfficialPriceGbp) && _cursor.isNull(_cursorIndexOfOfficialPriceBrl) && _cursor.isNull(_cursorIndexOfOfficialPriceMxn) && _cursor.isNull(_cursorIndexOfOfficialPriceArs) && _cursor.isNull(_cursorIndexOfOfficialPriceCop) && _cursor.isNull(_cursorIndexOfOfficialPriceClp) && _cursor.isNull(_cursorIndexOfOfficialPricePen)) {
                _tmpOfficialPrice = null;
              } else {
                _tmpOfficialPrice = new CorePriceModel();
                _tmpOfficialPrice.setEur(_cursor.getDouble(_cursorIndexOfOfficialPriceEur));
                _tmpOfficialPrice.setUsd(_cursor.getDouble(_cursorIndexOfOfficialPriceUsd));
                _tmpOfficialPrice.setGbp(_cursor.getDouble(_cursorIndexOfOfficialPriceGbp));
                _tmpOfficialPrice.setBrl(_cursor.getDouble(_cursorIndexOfOfficialPriceBrl));
                _tmpOfficialPrice.setMxn(_cursor.getDouble(_cursorIndexOfOfficialPriceMxn));
                _tmpOfficialPrice.setArs(_cursor.getDouble(_cursorIndexOfOfficialPriceArs));
                _tmpOfficialPrice.setCop(_cursor.getDouble(_cursorIndexOfOfficialPriceCop));
                _tmpOfficialPrice.setClp(_cursor.getDouble(_cursorIndexOfOfficialPriceClp));
                _tmpOfficialPrice.setPen(_cursor.getDouble(_cursorIndexOfOfficialPricePen));
              }
              // Fields are mapped exactly as in the LiveData read: nullable text and boxed numbers
              // get null for NULL columns, and primitives are read directly.
              _tmpActivity = new CoreBraririoActivityModel();
              _tmpActivity.setId(_cursor.getInt(_cursorIndexOfId));
              if (_cursor.isNull(_cursorIndexOfUrlAbsolute)) {
                _tmpActivity.setUrlAbsolute(null);
              } else {
                _tmpActivity.setUrlAbsolute(_cursor.getString(_cursorIndexOfUrlAbsolute));
              }
              if (_cursor.isNull(_cursorIndexOfUrlRelative)) {
                _tmpActivity.setUrlRelative(null);
              } else {
                _tmpActivity.setUrlRelative(_cursor.getString(_cursorIndexOfUrlRelative));
              }
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpActivity.setName(null);
              } else {
                _tmpActivity.setName(_cursor.getString(_cursorIndexOfName));
              }
              if (_cursor.isNull(_cursorIndexOfSearchKeywords)) {
                _tmpActivity.setSearchKeywords(null);
              } else {
                _tmpActivity.setSearchKeywords(_cursor.getString(_cursorIndexOfSearchKeywords));
              }
              if (_cursor.isNull(_cursorIndexOfUrlTranslated)) {
                _tmpActivity.setUrlTranslated(null);
              } else {
                _tmpActivity.setUrlTranslated(_cursor.getString(_cursorIndexOfUrlTranslated));
              }
              if (_cursor.isNull(_cursorIndexOfCityId)) {
                _tmpActivity.setCityId(null);
              } else {
                _tmpActivity.setCityId(_cursor.getInt(_cursorIndexOfCityId));
              }
              if (_cursor.isNull(_cursorIndexOfCityUrlTranslated)) {
                _tmpActivity.setCityUrlTranslated(null);
              } else {
                _tmpActivity.setCityUrlTranslated(_cursor.getString(_cursorIndexOfCityUrlTranslated));
              }
              if (_cursor.isNull(_cursorIndexOfCountryUrlTranslated)) {
                _tmpActivity.setCountryUrlTranslated(null);
              } else {
                _tmpActivity.setCountryUrlTranslated(_cursor.getString(_cursorIndexOfCountryUrlTranslated));
              }
              if (_cursor.isNull(_cursorIndexOfImageSlugCity)) {
                _tmpActivity.setImageSlugCity(null);
              } else {
                _tmpActivity.setImageSlugCity(_cursor.getString(_cursorIndexOfImageSlugCity));
              }
              if (_cursor.isNull(_cursorIndexOfImageSlugCountry)) {
                _tmpActivity.setImageSlugCountry(null);
              } else {
                _tmpActivity.setImageSlugCountry(_cursor.getString(_cursorIndexOfImageSlugCountry));
              }
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpActivity.setDescription(null);
              } else {
                _tmpActivity.setDescription(_cursor.getString(_cursorIndexOfDescription));
              }
              if (_cursor.isNull(_cursorIndexOfRedirect)) {
                _tmpActivity.setRedirect(null);
              } else {
                _tmpActivity.setRedirect(_cursor.getString(_cursorIndexOfRedirect));
              }
              _tmpActivity.setPopularity(_cursor.getInt(_cursorIndexOfPopularity));
              if (_cursor.isNull(_cursorIndexOfLongitude)) {
                _tmpActivity.setLongitude(null);
              } else {
                _tmpActivity.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
              }
              if (_cursor.isNull(_cursorIndexOfLatitude)) {
                _tmpActivity.setLatitude(null);
              } else {
                _tmpActivity.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
              }
              _tmpActivity.setNumReviews(_cursor.getInt(_cursorIndexOfNumReviews));
              _tmpActivity.setRating(_cursor.getDouble(_cursorIndexOfRating));
              _tmpActivity.setNumPeople(_cursor.getInt(_cursorIndexOfNumPeople));
              _tmpActivity.setDuration(_cursor.getInt(_cursorIndexOfDuration));
              _tmpActivity.setLangId(_cursor.getInt(_cursorIndexOfLangId));
              if (_cursor.isNull(_cursorIndexOfPromoText)) {
                _tmpActivity.setPromoText(null);
              } else {
                _tmpActivity.setPromoText(_cursor.getString(_cursorIndexOfPromoText));
              }
              if (_cursor.isNull(_cursorIndexOfMeetingPoint)) {
                _tmpActivity.setMeetingPoint(null);
              } else {
                _tmpActivity.setMeetingPoint(_cursor.getString(_cursorIndexOfMeetingPoint));
              }
              final String _tmpSecondaryImages;
              if (_cursor.isNull(_cursorIndexOfSecondaryImages)) {
                _tmpSecondaryImages = null;
              } else {
                _tmpSecondaryImages = _cursor.getString(_cursorIndexOfSecondaryImages);
              }
              // The stored image string is converted back into a list with the same converter used
              // on write.
              _tmpActivity.setImages(coreImageConverter.toList(_tmpSecondaryImages));
              if (_cursor.isNull(_cursorIndexOfFirstDescription)) {
                _tmpActivity.setFirstDescription(null);
              } else {
                _tmpActivity.setFirstDescription(_cursor.getString(_cursorIndexOfFirstDescription));
              }
              if (_cursor.isNull(_cursorIndexOfHtmlFullDescription)) {
                _tmpActivity.setDescriptionHtml(null);
              } else {
                _tmpActivity.setDescriptionHtml(_cursor.getString(_cursorIndexOfHtmlFullDescription));
              }
              if (_cursor.isNull(_cursorIndexOfHtmlDetails)) {
                _tmpActivity.setDetailsHtml(null);
              } else {
                _tmpActivity.setDetailsHtml(_cursor.getString(_cursorIndexOfHtmlDetails));
              }
              if (_cursor.isNull(_cursorIndexOfHtmlCancellations)) {
                _tmpActivity.setCancellationsHtml(null);
              } else {
                _tmpActivity.setCancellationsHtml(_cursor.getString(_cursorIndexOfHtmlCancellations));
              }
              if (_cursor.isNull(_cursorIndexOfHtmlPrices)) {
                _tmpActivity.setPricesHtml(null);
              } else {
                _tmpActivity.setPricesHtml(_cursor.getString(_cursorIndexOfHtmlPrices));
              }
              if (_cursor.isNull(_cursorIndexOfHtmlComments)) {
                _tmpActivity.setCommentsHtml(null);
              } else {
                _tmpActivity.setCommentsHtml(_cursor.getString(_cursorIndexOfHtmlComments));
              }
              if (_cursor.isNull(_cursorIndexOfHtmlProviderInfo)) {
                _tmpActivity.setProviderInfoHtml(null);
              } else {
                _tmpActivity.setProviderInfoHtml(_cursor.getString(_cursorIndexOfHtmlProviderInfo));
              }
              if (_cursor.isNull(_cursorIndexOfLanguage)) {
                _tmpActivity.setLanguage(null);
              } else {
                _tmpActivity.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
              }
              _tmpActivity.setLatitudeSinRad(_cursor.getDouble(_cursorIndexOfLatitudeSinRad));
              _tmpActivity.setLatitudeCosRad(_cursor.getDouble(_cursorIndexOfLatitudeCosRad));
              _tmpActivity.setLongitudeSinRad(_cursor.getDouble(_cursorIndexOfLongitudeSinRad));
              _tmpActivity.setLongitudeCosRad(_cursor.getDouble(_cursorIndexOfLongitudeCosRad));
              // updatedAt is read as a long and turned back into a date by DateConverter.toDate.
              final long _tmp;
              _tmp = _cursor.getLong(_cursorIndexOfUpdatedAt);
              _tmpActivity.setUpdatedAt(DateConverter.toDate(_tmp));
              _tmpActivity.setFreeCancelHours(_cursor.getInt(_cursorIndexOfFreeCancelHours));
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpActivity.setCurrency(null);
              } else {
                _tmpActivity.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
              }
              _tmpActivity.setMinPrice(_tmpMinPrice);
              _tmpActivity.setOfficialPrice(_tmpOfficialPrice);
            }
            // The wrapper is built even when the embedded activity is null, so its favourite,
            // email and city fields are always set for a returned row.
            _result = new LocalActivityModel();
            final boolean _tmpFavourite;
            final int _tmp_1;
            // A non-zero EXISTS value marks the activity as a favourite.
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
            _tmpFavourite = _tmp_1 != 0;
            _result.setFavourite(_tmpFavourite);
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _result.setEmail(null);
            } else {
              _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
            }
            if (_cursor.isNull(_cursorIndexOfCityName)) {
              _result.setCityName(null);
            } else {
              _result.setCityName(_cursor.getString(_cursorIndexOfCityName));
            }
            // The activity is assigned directly to the public field, as in the LiveData read.
            _result.activity = _tmpActivity;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed whether mapping succeeds or throws.
          _cursor.close();
          // Because this callable runs only once, the statement is released here, returning it to
          // Room's pool. It must not be used after this line.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * No type converters have to be supplied for this DAO: the image converter is created as a field
   * and DateConverter is called statically.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
