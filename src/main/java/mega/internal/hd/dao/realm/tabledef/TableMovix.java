/*
 * Defines, as string constants, the Realm table name and field names for stored movie search
 * records, so schema code can refer to them without literal strings. MyMigration uses TABLE_NAME
 * and the imdb name to add a column.
 */
package mega.internal.hd.dao.realm.tabledef;

public interface TableMovix {
    String TABLE_NAME = "MovixSearchRealm";
    String Field_Name_content = "content";
    String Field_Name_featuredImages = "featuredImages";
    String Field_Name_title = "title";
    /**
     * The migration step from schema version 5 to 6 adds this as a String field.
     */
    String Field_Name_imdb = "imdb";
    String Field_Name_posterImages = "posterImages";
    String Field_Name_year = "year";
    String Field_Name_country = "country";
    String Field_Name_genres = "genres";
    String Field_Name_dateCreated = "dateCreated";
    String Field_Name_dateModified = "dateModified";
    String Field_Name_id = "id";
    String Field_Name_rating = "rating";
    String Field_Name_votes = "votes";
    String Field_Name_views = "views";
    String Field_Name_favorite = "favorite";
    String Field_Name_lastPosition = "lastPosition";
    String Field_Name_order = "order";
    String Field_Name_quality = "quality";
    String Field_Name_recent = "recent";
    String Field_Name_runtime = "runtime";
}
