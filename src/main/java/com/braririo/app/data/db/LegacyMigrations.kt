/*
 * Supplies Room Migration objects for legacy schema versions, picked by buildLegacyMigration from
 * the version the database starts at. Only two steps do real work. The 1→2 step overwrites the
 * JSON options column of one general-information menu_page row per language (en, es, fr, it, pt).
 * The 14→15 step runs every statement that QueryMigrations.updateDomain returns for two host
 * strings. Every other single-version step gets a Migration whose migrate body is empty, so the
 * version number moves up by one while schema and rows stay as they were. The two working
 * migrations live in companion fields, so every call for start version 1 or 14 returns the same
 * instance.
 */
package com.braririo.app.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Holds no state of its own; its one shown override maps a start version to exactly one Migration
 * that spans a single version step, drawing on the shared companion instances for the two steps
 * that carry work.
 */
class LegacyMigrations: CustomMigrations() {

    /**
     * These instances are created once per class load and shared by all LegacyMigrations objects.
     * This is safe to share only because neither migration keeps fields between calls.
     */
    companion object {

        /**
         * Changes data only, not schema. Each statement replaces the whole options value of its
         * row with a JSON array literal; nothing is merged with the old content. Worked counts:
         * the en, fr and it rows each get six entries, es gets seven and pt gets eight. Entry ids
         * repeat across languages (1832, 1837, 1836, 1834, 1820 and 1814 appear in all five) while
         * titles and slugs are translated. The id is therefore the value that ties one entry to
         * its counterparts in other languages.
         */
        private val MIGRATION_1_2 = object: Migration(1, 2) {
            // Runs five UPDATEs in order, one per language row, each matched on slug and language
            // together. If no row matches, the UPDATE changes zero rows and raises no error, so
            // the later statements still run. If a row is missing, that language simply keeps no
            // new options. The statements are independent, so their order does not change the
            // outcome.
            override fun migrate(database: SupportSQLiteDatabase) {
                // English row. Every entry carries id, order, iconClass, title, shortTitle, slug
                // and a null options. id and order are JSON strings, not numbers, so whatever
                // parses them must accept string values. Array position does not follow the order
                // values: the entry with order 400 comes before the one with 300. The JSON sits
                // inside a single-quoted SQL literal, so a title containing an apostrophe would
                // end the literal early. The embedded newlines and indentation are stored as part
                // of the value.
                database.execSQL("UPDATE menu_page SET options = '[\n" +
                        "      {\n" +
                        "        \"id\": \"1832\",\n" +
                        "        \"order\": \"100\",\n" +
                        "        \"iconClass\": \"a-icon--passport\",\n" +
                        "        \"title\": \"Travel Advice\",\n" +
                        "        \"shortTitle\": \"Travel Advice\",\n" +
                        "        \"slug\": \"travel-advice\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1837\",\n" +
                        "        \"order\": \"150\",\n" +
                        "        \"iconClass\": \"a-icon--cloudy-sun\",\n" +
                        "        \"title\": \"Climate\",\n" +
                        "        \"shortTitle\": \"Climate\",\n" +
                        "        \"slug\": \"climate\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1836\",\n" +
                        "        \"order\": \"175\",\n" +
                        "        \"iconClass\": \"a-icon--lang\",\n" +
                        "        \"title\": \"Language\",\n" +
                        "        \"shortTitle\": \"Language\",\n" +
                        "        \"slug\": \"language\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1834\",\n" +
                        "        \"order\": \"400\",\n" +
                        "        \"iconClass\": \"a-icon--date\",\n" +
                        "        \"title\": \"Public Holidays\",\n" +
                        "        \"shortTitle\": \"Public Holidays\",\n" +
                        "        \"slug\": \"public-holidays\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1820\",\n" +
                        "        \"order\": \"300\",\n" +
                        "        \"iconClass\": \"a-icon--best\",\n" +
                        "        \"title\": \"History\",\n" +
                        "        \"shortTitle\": \"History\",\n" +
                        "        \"slug\": \"history\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1814\",\n" +
                        "        \"order\": \"1500\",\n" +
                        "        \"iconClass\": \"a-icon--best\",\n" +
                        "        \"title\": \"Firenze Card\",\n" +
                        "        \"shortTitle\": \"Firenze Card\",\n" +
                        "        \"slug\": \"firenze-card\",\n" +
                        "        \"options\": null\n" +
                        "      }\n" +
                        "    ]' WHERE \"slug\"=\"general-information\" AND \"language\"=\"en\";")
                // Spanish row. It has one more entry than English: id 1835 with order 120. Its
                // title and shortTitle end in a trailing space, and that space is stored verbatim.
                // The row is found by its own localized slug, informacion-general, not by the
                // English one.
                database.execSQL("UPDATE menu_page SET options = '[\n" +
                        "      {\n" +
                        "        \"id\": \"1832\",\n" +
                        "        \"order\": \"100\",\n" +
                        "        \"iconClass\": \"a-icon--passport\",\n" +
                        "        \"title\": \"Documentación necesaria\",\n" +
                        "        \"shortTitle\": \"Documentación necesaria\",\n" +
                        "        \"slug\": \"documentacion-necesaria\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1835\",\n" +
                        "        \"order\": \"120\",\n" +
                        "        \"iconClass\": \"a-icon--healt\",\n" +
                        "        \"title\": \"Seguro médico \",\n" +
                        "        \"shortTitle\": \"Seguro médico \",\n" +
                        "        \"slug\": \"seguro-medico\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1837\",\n" +
                        "        \"order\": \"150\",\n" +
                        "        \"iconClass\": \"a-icon--cloudy-sun\",\n" +
                        "        \"title\": \"El tiempo\",\n" +
                        "        \"shortTitle\": \"El tiempo\",\n" +
                        "        \"slug\": \"el-tiempo\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1836\",\n" +
                        "        \"order\": \"175\",\n" +
                        "        \"iconClass\": \"a-icon--lang\",\n" +
                        "        \"title\": \"Idioma\",\n" +
                        "        \"shortTitle\": \"Idioma\",\n" +
                        "        \"slug\": \"idioma\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1834\",\n" +
                        "        \"order\": \"400\",\n" +
                        "        \"iconClass\": \"a-icon--date\",\n" +
                        "        \"title\": \"Días festivos\",\n" +
                        "        \"shortTitle\": \"Días festivos\",\n" +
                        "        \"slug\": \"dias-festivos\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1820\",\n" +
                        "        \"order\": \"300\",\n" +
                        "        \"iconClass\": \"a-icon--best\",\n" +
                        "        \"title\": \"Historia\",\n" +
                        "        \"shortTitle\": \"Historia\",\n" +
                        "        \"slug\": \"historia\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1814\",\n" +
                        "        \"order\": \"1500\",\n" +
                        "        \"iconClass\": \"a-icon--best\",\n" +
                        "        \"title\": \"Firenze Card\",\n" +
                        "        \"shortTitle\": \"Firenze Card\",\n" +
                        "        \"slug\": \"firenze-card\",\n" +
                        "        \"options\": null\n" +
                        "      }\n" +
                        "    ]' WHERE \"slug\"=\"informacion-general\" AND \"language\"=\"es\";")
                // French row, matched on slug informations-pratiques with language fr. It carries
                // the same six ids as the English list, in the same array positions, with French
                // titles and slugs.
                database.execSQL("UPDATE menu_page SET options = '[\n" +
                        "      {\n" +
                        "        \"id\": \"1832\",\n" +
                        "        \"order\": \"100\",\n" +
                        "        \"iconClass\": \"a-icon--passport\",\n" +
                        "        \"title\": \"Documentation nécessaire\",\n" +
                        "        \"shortTitle\": \"Documentation nécessaire\",\n" +
                        "        \"slug\": \"documentation-necessaire\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1837\",\n" +
                        "        \"order\": \"150\",\n" +
                        "        \"iconClass\": \"a-icon--cloudy-sun\",\n" +
                        "        \"title\": \"Le temps\",\n" +
                        "        \"shortTitle\": \"Le temps\",\n" +
                        "        \"slug\": \"le-temps\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1836\",\n" +
                        "        \"order\": \"175\",\n" +
                        "        \"iconClass\": \"a-icon--lang\",\n" +
                        "        \"title\": \"Langue\",\n" +
                        "        \"shortTitle\": \"Langue\",\n" +
                        "        \"slug\": \"langue\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1834\",\n" +
                        "        \"order\": \"400\",\n" +
                        "        \"iconClass\": \"a-icon--date\",\n" +
                        "        \"title\": \"Jours fériés\",\n" +
                        "        \"shortTitle\": \"Jours fériés\",\n" +
                        "        \"slug\": \"jours-feries\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1820\",\n" +
                        "        \"order\": \"300\",\n" +
                        "        \"iconClass\": \"a-icon--best\",\n" +
                        "        \"title\": \"Histoire\",\n" +
                        "        \"shortTitle\": \"Histoire\",\n" +
                        "        \"slug\": \"histoire\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1814\",\n" +
                        "        \"order\": \"1500\",\n" +
                        "        \"iconClass\": \"a-icon--best\",\n" +
                        "        \"title\": \"Firenze Card\",\n" +
                        "        \"shortTitle\": \"Firenze Card\",\n" +
                        "        \"slug\": \"firenze-card\",\n" +
                        "        \"options\": null\n" +
                        "      }\n" +
                        "    ]' WHERE \"slug\"=\"informations-pratiques\" AND \"language\"=\"fr\";")
                // Italian row. This is the only list where id 1832 has a shortTitle ("Documenti")
                // that differs from its title; every other entry here repeats the title. Slugs
                // differ from the other languages for the same ids. A lookup that crosses
                // languages must therefore go through id, not slug.
                database.execSQL("UPDATE menu_page SET options = '[\n" +
                        "      {\n" +
                        "        \"id\": \"1832\",\n" +
                        "        \"order\": \"100\",\n" +
                        "        \"iconClass\": \"a-icon--passport\",\n" +
                        "        \"title\": \"Documentazione necessaria\",\n" +
                        "        \"shortTitle\": \"Documenti\",\n" +
                        "        \"slug\": \"documentazione-necessaria\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1837\",\n" +
                        "        \"order\": \"150\",\n" +
                        "        \"iconClass\": \"a-icon--cloudy-sun\",\n" +
                        "        \"title\": \"Il tempo\",\n" +
                        "        \"shortTitle\": \"Il tempo\",\n" +
                        "        \"slug\": \"tempo\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1836\",\n" +
                        "        \"order\": \"175\",\n" +
                        "        \"iconClass\": \"a-icon--lang\",\n" +
                        "        \"title\": \"Lingua\",\n" +
                        "        \"shortTitle\": \"Lingua\",\n" +
                        "        \"slug\": \"fiorentino\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1834\",\n" +
                        "        \"order\": \"400\",\n" +
                        "        \"iconClass\": \"a-icon--date\",\n" +
                        "        \"title\": \"Giorni festivi\",\n" +
                        "        \"shortTitle\": \"Giorni festivi\",\n" +
                        "        \"slug\": \"giorni-festivi\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1820\",\n" +
                        "        \"order\": \"300\",\n" +
                        "        \"iconClass\": \"a-icon--best\",\n" +
                        "        \"title\": \"Storia\",\n" +
                        "        \"shortTitle\": \"Storia\",\n" +
                        "        \"slug\": \"storia\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1814\",\n" +
                        "        \"order\": \"1500\",\n" +
                        "        \"iconClass\": \"a-icon--best\",\n" +
                        "        \"title\": \"Firenze Card\",\n" +
                        "        \"shortTitle\": \"Firenze Card\",\n" +
                        "        \"slug\": \"firenze-card\",\n" +
                        "        \"options\": null\n" +
                        "      }\n" +
                        "    ]' WHERE \"slug\"=\"informazioni-generali\" AND \"language\"=\"it\";")
                // Portuguese row, the largest at eight entries. It is the only list with id 1833,
                // whose order is 140 even though it sits after the order-400 entry in the array.
                // It also includes id 1835, as the Spanish list does. Its slug for id 1837 is
                // "tempo", the same slug the Italian list uses for that id.
                database.execSQL("UPDATE menu_page SET options = '[\n" +
                        "      {\n" +
                        "        \"id\": \"1832\",\n" +
                        "        \"order\": \"100\",\n" +
                        "        \"iconClass\": \"a-icon--passport\",\n" +
                        "        \"title\": \"Documentação necessária\",\n" +
                        "        \"shortTitle\": \"Documentação necessária\",\n" +
                        "        \"slug\": \"documentacao-necessaria\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1835\",\n" +
                        "        \"order\": \"120\",\n" +
                        "        \"iconClass\": \"a-icon--healt\",\n" +
                        "        \"title\": \"Seguro viagem\",\n" +
                        "        \"shortTitle\": \"Seguro viagem\",\n" +
                        "        \"slug\": \"seguro-saude\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1837\",\n" +
                        "        \"order\": \"150\",\n" +
                        "        \"iconClass\": \"a-icon--cloudy-sun\",\n" +
                        "        \"title\": \"O tempo\",\n" +
                        "        \"shortTitle\": \"O tempo\",\n" +
                        "        \"slug\": \"tempo\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1836\",\n" +
                        "        \"order\": \"175\",\n" +
                        "        \"iconClass\": \"a-icon--lang\",\n" +
                        "        \"title\": \"Idioma\",\n" +
                        "        \"shortTitle\": \"Idioma\",\n" +
                        "        \"slug\": \"idioma\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1834\",\n" +
                        "        \"order\": \"400\",\n" +
                        "        \"iconClass\": \"a-icon--date\",\n" +
                        "        \"title\": \"Feriados\",\n" +
                        "        \"shortTitle\": \"Feriados\",\n" +
                        "        \"slug\": \"feriados\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1833\",\n" +
                        "        \"order\": \"140\",\n" +
                        "        \"iconClass\": \"a-icon--best\",\n" +
                        "        \"title\": \"Moeda\",\n" +
                        "        \"shortTitle\": \"Moeda\",\n" +
                        "        \"slug\": \"moeda\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1820\",\n" +
                        "        \"order\": \"300\",\n" +
                        "        \"iconClass\": \"a-icon--best\",\n" +
                        "        \"title\": \"História\",\n" +
                        "        \"shortTitle\": \"História\",\n" +
                        "        \"slug\": \"historia\",\n" +
                        "        \"options\": null\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"id\": \"1814\",\n" +
                        "        \"order\": \"1500\",\n" +
                        "        \"iconClass\": \"a-icon--best\",\n" +
                        "        \"title\": \"Firenze Card\",\n" +
                        "        \"shortTitle\": \"Firenze Card\",\n" +
                        "        \"slug\": \"firenze-card\",\n" +
                        "        \"options\": null\n" +
                        "      }\n" +
                        "    ]' WHERE \"slug\"=\"informacao-geral\" AND \"language\"=\"pt\";")
            }

        }

        /**
         * Data-only step from 14 to 15. The SQL comes from QueryMigrations.updateDomain, called
         * with an old and a new host string, rather than being written inline.
         */
        private val MIGRATION_14_15 = object: Migration(14, 15) {

            override fun migrate(database: SupportSQLiteDatabase) {
                // Each returned string is passed to execSQL in iteration order through a method
                // reference. An empty result runs no statements and the step still completes. An
                // exception from any statement propagates out of migrate, so the step fails.
                QueryMigrations.updateDomain("old-site.example", "new-site.example")
                    .forEach(database::execSQL)
            }

        }

    }

    /**
     * The when switches on the target version (dbVersion + 1), not on dbVersion itself. Worked
     * examples: dbVersion 1 gives 2, which returns MIGRATION_1_2. dbVersion 14 gives 15, which
     * returns MIGRATION_14_15. dbVersion 5 gives 6, which builds a new Migration(5, 6). The else
     * branch creates a fresh object on every call, while the two named cases reuse their shared
     * instances. A working step for a new version needs both a companion field and a matching
     * target-version branch here.
     */
    override fun buildLegacyMigration(dbVersion: Int): Migration = when (dbVersion + 1) {
        2 -> MIGRATION_1_2
        15 -> MIGRATION_14_15
        else -> object: Migration(dbVersion, dbVersion + 1) {
            // Left empty so the step still counts as done: only the version number advances, and
            // tables and rows stay as they were. Any schema difference between these two versions
            // is not applied by this step.
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }
    }

}
