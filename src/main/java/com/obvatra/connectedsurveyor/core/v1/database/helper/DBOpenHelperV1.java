/*
 * Seeds a new SQLite database with fixed reference rows: country and register flags,
 * chapter-to-image mappings, and certificate-part-to-image mappings. When Android's
 * SQLiteOpenHelper finds no database, it calls onCreate. That lets the superclass run its creation
 * step first, then calls three private insert methods, each running hard-coded INSERT statements
 * through execSQL on the same SQLiteDatabase handle. The helper keeps no fields of its own; the
 * database handle passed into each callback is the only state the methods share. When the stored
 * version is older than the helper's, onUpgrade runs instead and only writes a log line, so the
 * seed rows are produced once, when the database file is first created.
 */
package com.obvatra.connectedsurveyor.core.v1.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obvatra.connectedsurveyor.core.v1.database.objects.DaoMasterV1;

/**
 * Extends the OpenHelper nested in DaoMasterV1 so that creating a database also adds reference
 * data after the superclass's own creation step. The constructor passes no version number, so the
 * version the framework compares against the stored one is set by the superclass.
 */
public class DBOpenHelperV1 extends DaoMasterV1.OpenHelper{

    /**
     * name is handed on unchanged as the database name. Per SQLiteOpenHelper, a null name gives an
     * in-memory database and a null factory gives the default cursor type. Nothing is opened here:
     * onCreate or onUpgrade runs lazily on the first getWritableDatabase or getReadableDatabase
     * call.
     */
    public DBOpenHelperV1(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * SQLiteOpenHelper calls this only for a database whose stored version is 0, such as a newly
     * made file, and wraps it in a transaction. It records the new version only if the method
     * returns normally, so if any INSERT below throws, all work done here is rolled back and
     * onCreate runs again on the next open.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Must stay ahead of the seeding calls, because they write into FLAG, CHAPTER_IMAGE and
        // CERTIFICATE_PART_IMAGE. execSQL throws an SQLException when a named table does not
        // exist, so moving the inserts above this line would make creation fail and roll back.
        super.onCreate(db);

        // The three seed methods write to different tables and none reads rows written by another,
        // so their order among themselves does not change the result. All of them use the db
        // handle passed to onCreate, so every statement runs inside the creation transaction
        // instead of being committed one by one.
        insertFlagReferentialData(db);
        // Runs between the flag and certificate-part seeding only by position. No row written here
        // refers to a flag row, and none written later refers to these chapter rows.
        insertChapterReferentialData(db);
        // Last seeding step. Once it returns, onCreate completes, the framework commits and stores
        // the version, and this method is not called again for the same database file unless its
        // version is reset to 0.
        insertCertificatePartReferentialData(db);
    }

    /**
     * The framework calls this, inside a transaction, instead of onCreate when the stored version
     * is lower than the helper's version. The two numbers come from the framework, not from this
     * class.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // With oldVersion 1 and newVersion 2, the message reads "Upgrading schema from version 1
        // to 2". Nothing else happens: no table is altered, and no seed row is added, removed or
        // changed. Because the method returns normally, the framework commits and stores
        // newVersion, so later opens at that version skip both callbacks.
        Log.i("OpenHelper-GreenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
    }

    /**
     * Writes one FLAG row per statement with three text columns. FLAG_ID is a three-letter
     * upper-case key, NAME is an upper-case display name, and IMAGE_ID is ic_flag_ followed by the
     * lowercased key, e.g. 'FRA' gives 'ic_flag_fra'. The statements are plain literals with no
     * bound arguments, so each string must be valid SQL by itself.
     */
    private void insertFlagReferentialData(SQLiteDatabase db) {

        // Each NAME literal carries trailing spaces after the text. SQLite stores a string exactly
        // as written, so this row's NAME is ARUBA followed by its padding. Code that compares NAME
        // against a plain country name, or shows it in a layout, has to trim it or match the
        // padded value.
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ABW','ARUBA                                             ','ic_flag_abw')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('AGO','ANGOLA                                            ','ic_flag_ago')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('AIA','ANGUILLA                                          ','ic_flag_aia')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ALB','ALBANIA                                           ','ic_flag_alb')");
        // This key is not a country: 'ALL' is named ALL FLAGS. Like 'UNK' and 'ZZZ' further down,
        // its image id still follows the ic_flag_ plus lowercased key pattern, so an image name
        // built from FLAG_ID works for these rows as well.
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ALL','ALL FLAGS                                         ','ic_flag_all')");
        // NAME is not derived from FLAG_ID: key 'ANT' carries the name CURACAO and the image
        // ic_flag_ant. Image names follow the key, so a lookup by country name has to go through
        // the NAME column rather than rebuild the key.
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ANT','CURACAO                                           ','ic_flag_ant')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ARE','UNITED ARAB EMIRATES                              ','ic_flag_are')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ARG','ARGENTINA                                         ','ic_flag_arg')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ATG','ANTIGUA AND BARBUDA                               ','ic_flag_atg')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('AUS','AUSTRALIA                                         ','ic_flag_aus')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('AUT','AUSTRIA                                           ','ic_flag_aut')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('AZN','AZERBAIJAN                                        ','ic_flag_azn')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BDI','BURUNDI                                           ','ic_flag_bdi')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BEL','BELGIUM                                           ','ic_flag_bel')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BEN','BENIN                                             ','ic_flag_ben')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BGD','BANGLADESH                                        ','ic_flag_bgd')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BGR','BULGARIA                                          ','ic_flag_bgr')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BHR','BAHRAIN                                           ','ic_flag_bhr')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BHS','BAHAMAS                                           ','ic_flag_bhs')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BLR','BELARUS                                           ','ic_flag_blr')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BLZ','BELIZE                                            ','ic_flag_blz')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BMU','BERMUDA                                           ','ic_flag_bmu')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BOL','BOLIVIA                                           ','ic_flag_bol')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BRA','BRAZIL                                            ','ic_flag_bra')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BRB','BARBADOS                                          ','ic_flag_brb')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BRN','BRUNEI DARUSSALAM                                 ','ic_flag_brn')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CAF','CENTRAL AFRICAN REPUBLIC                          ','ic_flag_caf')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CAN','CANADA                                            ','ic_flag_can')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CHE','SWITZERLAND                                       ','ic_flag_che')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CHL','CHILE                                             ','ic_flag_chl')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CHN','CHINA                                             ','ic_flag_chn')");
        // In SQL, a single quote inside a string literal is written as two quotes. So 'COTE
        // D''IVOIRE' stores COTE D'IVOIRE with one apostrophe. A lone quote at that spot would end
        // the literal early, make execSQL throw and roll back the whole onCreate.
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CIV','COTE D''IVOIRE                                    ','ic_flag_civ')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CMR','CAMEROON                                          ','ic_flag_cmr')");
        // The two spaces before (D.R.) are part of the stored NAME. A query for CONGO (D.R.) with
        // a single space, even after trimming the trailing padding, does not match this row.
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('COD','CONGO  (D.R.)                                     ','ic_flag_cod')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('COG','CONGO                                             ','ic_flag_cog')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('COK','COOK ISLANDS                                      ','ic_flag_cok')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('COL','COLOMBIA                                          ','ic_flag_col')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('COM','COMOROS                                           ','ic_flag_com')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CPV','CAPE VERDE (ISLANDS)                              ','ic_flag_cpv')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CRI','COSTA RICA                                        ','ic_flag_cri')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CUB','CUBA                                              ','ic_flag_cub')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CYM','CAYMAN ISLANDS                                    ','ic_flag_cym')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CYP','CYPRUS                                            ','ic_flag_cyp')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CZE','CZECH                                             ','ic_flag_cze')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('DEU','GERMANY                                           ','ic_flag_deu')");
        // Besides countries, the table holds ship registers as their own flags, for example this
        // one and 'NIS' and 'MIS' further down. Each gets its own three-letter key and ic_flag_
        // image like any country row.
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('DIS','DANISH INTERNATIONAL REGISTER                     ','ic_flag_dis')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('DJI','DJIBOUTI / AFARS AND ISSAR                        ','ic_flag_dji')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('DMA','DOMINICA                                          ','ic_flag_dma')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('DNK','DENMARK                                           ','ic_flag_dnk')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('DOM','DOMINICAN REPUBLIC                                ','ic_flag_dom')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('DZA','ALGERIA                                           ','ic_flag_dza')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ECU','ECUADOR                                           ','ic_flag_ecu')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('EGY','EGYPT                                             ','ic_flag_egy')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ERI','ERITREA                                           ','ic_flag_eri')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ESP','SPAIN                                             ','ic_flag_esp')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('EST','ESTONIA                                           ','ic_flag_est')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ETH','ETHIOPIA                                          ','ic_flag_eth')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('FIN','FINLAND                                           ','ic_flag_fin')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('FJI','FIJI                                              ','ic_flag_fji')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('FLK','FALKLAND ISLANDS (MALVINAS)                       ','ic_flag_flk')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('FRA','FRANCE                                            ','ic_flag_fra')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('FRO','FAROE ISLANDS                                     ','ic_flag_fro')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('FSM','MICRONESIA                                        ','ic_flag_fsm')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GAB','GABON                                             ','ic_flag_gab')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GBR','UNITED KINGDOM                                    ','ic_flag_gbr')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GEO','GEORGIA                                           ','ic_flag_geo')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GHA','GHANA                                             ','ic_flag_gha')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GIB','GIBRALTAR                                         ','ic_flag_gib')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GIL','GILBERT AND ELLICE                                ','ic_flag_gil')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GIN','GUINEA                                            ','ic_flag_gin')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GMB','GAMBIA                                            ','ic_flag_gmb')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GNB','GUINEE-BISSAU                                     ','ic_flag_gnb')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GNQ','EQUATORIAL GUINEA                                 ','ic_flag_gnq')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GRC','GREECE                                            ','ic_flag_grc')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GRL','GREENLAND                                         ','ic_flag_grl')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GTM','GUATEMALA                                         ','ic_flag_gtm')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GUY','GUYANA                                            ','ic_flag_guy')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('HKG','HONG KONG                                         ','ic_flag_hkg')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('HND','HONDURAS                                          ','ic_flag_hnd')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('HRV','CROATIA                                           ','ic_flag_hrv')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('HTI','HAITI                                             ','ic_flag_hti')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('HUN','HUNGARY                                           ','ic_flag_hun')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('IDN','INDONESIA                                         ','ic_flag_idn')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('IND','INDIA                                             ','ic_flag_ind')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('IOM','ISLE OF MAN                                       ','ic_flag_iom')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('IRL','IRELAND                                           ','ic_flag_irl')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('IRN','IRAN                                              ','ic_flag_irn')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('IRQ','IRAQ                                              ','ic_flag_irq')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ISL','ICELAND                                           ','ic_flag_isl')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ISR','ISRAEL                                            ','ic_flag_isr')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ITA','ITALY                                             ','ic_flag_ita')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('JAM','JAMAICA                                           ','ic_flag_jam')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('JEY','JERSEY                                            ','ic_flag_jey')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('JOR','JORDAN                                            ','ic_flag_jor')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('JPN','JAPAN                                             ','ic_flag_jpn')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('KAZ','KAZAKHSTAN                                        ','ic_flag_kaz')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('KEN','KENYA                                             ','ic_flag_ken')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('KHM','CAMBODIA                                          ','ic_flag_khm')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('KIR','KIRIBATI                                          ','ic_flag_kir')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('KNA','SAINT KITTS AND NEVIS                             ','ic_flag_kna')");
        // Key 'KON' here and key 'PRK' further down both carry a name for North Korea, each with
        // its own image id. A query by FLAG_ID returns one row, but a search on NAME text can
        // return both.
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('KON','KOREA (NORTH)                                     ','ic_flag_kon')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('KOR','KOREA (SOUTH)                                     ','ic_flag_kor')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('KWT','KUWAIT                                            ','ic_flag_kwt')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('LAO','LAOS PEOPLE                                       ','ic_flag_lao')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('LBN','LEBANON                                           ','ic_flag_lbn')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('LBR','LIBERIA                                           ','ic_flag_lbr')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('LBY','LIBYAN ARAB JAMAHIRIYA                            ','ic_flag_lby')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('LCA','SAINT LUCIA                                       ','ic_flag_lca')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('LKA','SRI LANKA                                         ','ic_flag_lka')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('LTU','LITHUANIA                                         ','ic_flag_ltu')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('LUX','LUXEMBOURG                                        ','ic_flag_lux')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('LVA','LATVIA                                            ','ic_flag_lva')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MAR','MOROCCO                                           ','ic_flag_mar')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MCO','MONACO                                            ','ic_flag_mco')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MDA','MOLDOVA                                           ','ic_flag_mda')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MDG','MADAGASCAR / MALAGASY (REP.)                      ','ic_flag_mdg')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MDV','MALDIVES                                          ','ic_flag_mdv')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MEX','MEXICO                                            ','ic_flag_mex')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MHL','MARSHALL ISLANDS                                  ','ic_flag_mhl')");
        // NAME may contain parentheses, periods and slashes, as here and in 'MDG' and 'DJI'. These
        // need no escaping inside a single-quoted SQL literal; only single quotes do.
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MIS','PORTUGAL (MADEIRA INT. SHIP. REGISTER)            ','ic_flag_mis')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MKD','MACEDONIA                                         ','ic_flag_mkd')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MLI','MALI                                              ','ic_flag_mli')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MLT','MALTA                                             ','ic_flag_mlt')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MMR','MYANMAR                                           ','ic_flag_mmr')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MNE','MONTENEGRO                                        ','ic_flag_mne')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MNG','MONGOLIA                                          ','ic_flag_mng')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MOZ','MOZAMBIQUE                                        ','ic_flag_moz')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MRT','MAURITANIA                                        ','ic_flag_mrt')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MUS','MAURITIUS                                         ','ic_flag_mus')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MWI','MALAWI                                            ','ic_flag_mwi')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MYS','MALAYSIA                                          ','ic_flag_mys')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('NAM','NAMIBIA                                           ','ic_flag_nam')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('NER','NIGER                                             ','ic_flag_ner')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('NGA','NIGERIA                                           ','ic_flag_nga')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('NIC','NICARAGUA                                         ','ic_flag_nic')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('NIS','NORWEGIAN INTERNATIONAL REGISTER                  ','ic_flag_nis')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('NIU','NIUE                                              ','ic_flag_niu')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('NLD','NETHERLANDS                                       ','ic_flag_nld')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('NOR','NORWAY                                            ','ic_flag_nor')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('NRU','NAURU                                             ','ic_flag_nru')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('NZL','NEW ZEALAND                                       ','ic_flag_nzl')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('OMN','OMAN                                              ','ic_flag_omn')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('PAK','PAKISTAN                                          ','ic_flag_pak')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('PAN','PANAMA                                            ','ic_flag_pan')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('PER','PERU                                              ','ic_flag_per')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('PHL','PHILIPPINES                                       ','ic_flag_phl')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('PLW','PALAU                                             ','ic_flag_plw')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('PNG','PAPUA NEW GUINEA                                  ','ic_flag_png')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('POL','POLAND                                            ','ic_flag_pol')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('PRK','NORTH KOREA                                       ','ic_flag_prk')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('PRT','PORTUGAL                                          ','ic_flag_prt')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('PRY','PARAGUAY                                          ','ic_flag_pry')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('QAT','QATAR                                             ','ic_flag_qat')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ROM','ROMANIA                                           ','ic_flag_rom')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('RUS','RUSSIAN FEDERATION                                ','ic_flag_rus')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SAU','SAUDI ARABIA                                      ','ic_flag_sau')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SDN','SUDAN                                             ','ic_flag_sdn')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SEN','SENEGAL                                           ','ic_flag_sen')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SGP','SINGAPORE                                         ','ic_flag_sgp')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SHN','SAINT HELENA                                      ','ic_flag_shn')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SLB','SOLOMON ISLANDS                                   ','ic_flag_slb')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SLE','SIERRA LEONE                                      ','ic_flag_sle')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SLV','EL SALVADOR                                       ','ic_flag_slv')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SMR','SAN MARINO                                        ','ic_flag_smr')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SOM','SOMALIA                                           ','ic_flag_som')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SRB','SERBIA                                            ','ic_flag_srb')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('STP','SAO TOME AND PRINCIPE                             ','ic_flag_stp')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SUR','SURINAME                                          ','ic_flag_sur')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SVK','SLOVAKIA                                          ','ic_flag_svk')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SVN','SLOVENIA                                          ','ic_flag_svn')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SWE','SWEDEN                                            ','ic_flag_swe')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SYC','SEYCHELLES                                        ','ic_flag_syc')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SYR','SYRIA ARAB REPUBLIC                               ','ic_flag_syr')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('TCA','TURKS AND CAICOS (ISLANDS)                        ','ic_flag_tca')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('TGO','TOGO                                              ','ic_flag_tgo')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('THA','THAILAND                                          ','ic_flag_tha')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('TKM','TURKMENISTAN                                      ','ic_flag_tkm')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('TNC','TURKISH REPUBLIC OF NORTHERN CYPRUS               ','ic_flag_tnc')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('TON','TONGA                                             ','ic_flag_ton')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('TTO','TRINIDAD AND TOBAGO                               ','ic_flag_tto')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('TUN','TUNISIA                                           ','ic_flag_tun')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('TUR','TURKEY                                            ','ic_flag_tur')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('TUV','TUVALU                                            ','ic_flag_tuv')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('TWN','TAIWAN                                            ','ic_flag_twn')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('TZA','TANZANIA                                          ','ic_flag_tza')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('UGA','UGANDA                                            ','ic_flag_uga')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('UKR','UKRAINE                                           ','ic_flag_ukr')");
        // 'UNK' (UNKNOWN) is one of three keys, with 'ALL' and 'ZZZ', whose NAME is not a country
        // or register name.
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('UNK','UNKNOWN                                           ','ic_flag_unk')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('URY','URUGUAY                                           ','ic_flag_ury')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('USA','UNITED STATES OF AMERICA                          ','ic_flag_usa')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('VCT','SAINT VINCENT AND THE GRENADINES                  ','ic_flag_vct')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('VEN','VENEZUELA                                         ','ic_flag_ven')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('VGB','VIRGIN ISLANDS (BRITISH)                          ','ic_flag_vgb')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('VNM','VIETNAM                                           ','ic_flag_vnm')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('VUT','VANUATU                                           ','ic_flag_vut')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('WSM','SAMOA                                             ','ic_flag_wsm')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('YEM','YEMEN                                             ','ic_flag_yem')");
        // Keys such as 'YUG' and 'ZAR' sit in the same table as the other flag rows. Nothing in
        // this helper marks any row as active or inactive, so every seeded key is stored on equal
        // terms.
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('YUG','YUGOSLAVIA                                        ','ic_flag_yug')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ZAF','SOUTH AFRICA                                      ','ic_flag_zaf')");
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ZAR','ZAIRE                                             ','ic_flag_zar')");
        // Last flag statement. 'ZZZ' is named NO FLAG and uses image ic_flag_zzz, following the
        // same pattern as the country rows.
        db.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ZZZ','NO FLAG                                           ','ic_flag_zzz')");
    }

    /**
     * Fills CHAPTER_IMAGE with one row per chapter id, linking it to an image name. CHAPTER_ID
     * values are quoted four-digit strings with leading zeros, such as '0570'. The literal is
     * therefore the text '0570', not the number 570, and code that looks up a chapter needs the
     * same zero-padded form. The statements are not in numeric order, which has no effect on the
     * table.
     */
    private void insertChapterReferentialData(SQLiteDatabase db) {
        // '0570' is linked to surveyors_statement. Both values are single-quoted text literals,
        // and neither contains a quote, so no escaping is needed.
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0570','surveyors_statement')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0208','esp_planning')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0157','documentation')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0170','3_hull')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0561','hull_load_line')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0168','cargo_installation')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0580','buoy_body')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0153','bottom_survey')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0158','propeller_shaft_survey')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0163','structure')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0565','thickness_measurements')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0567','internal_survey')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0566','conclusion')");
        // Here IMAGE_ID repeats the chapter number instead of giving a descriptive name. Rows
        // '0178' and '0337' do the same. The value is stored exactly as written, and whatever
        // reads IMAGE_ID must resolve '0222' as an image name.
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0222','0222')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0162','machinery_and_electricity')");
        // fire_protection_and_fire_fighting is also given to chapter '0543'. Other image names in
        // this list are each shared by two chapters in the same way: life_saving_appliances
        // ('0156', '0556'), national_requirments ('0210', '0558'), tankers ('0604', '0360') and
        // 3_hull ('0170', '0450'). The seeded IMAGE_ID values therefore repeat, while the
        // CHAPTER_ID values differ.
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0007','fire_protection_and_fire_fighting')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0164','boiler_survey')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0152','automated_installation')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0165','refrigerating_installation_survey')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0167','safety_miscellaneous')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0156','life_saving_appliances')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0155','radiocommunications')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0161','marpol_annex_1')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0287','sewage')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0346','air_pollution')");
        // Image names are stored exactly as spelled here, for example anti_fooling and
        // national_requirments. Any code that maps IMAGE_ID to an image must use this exact
        // spelling, or the lookup will not match.
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0286','anti_fooling')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0437','ballast_water_management')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0166','miscellaneous_survey')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0581','planned_maintenance_systems')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0178','0178')");
        // This is the longest image name in the list. The table stores it as given, so code that
        // builds a name from IMAGE_ID receives this full string.
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0202','surveys_required_when_the_equipment_concerned_is_on_board')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0210','national_requirments')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0412','ism_checklist')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0447','technical_monitoring')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0477','nc_monitoring')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0543','fire_protection_and_fire_fighting')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0556','life_saving_appliances')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0558','national_requirments')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0482','reference_documents')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0604','tankers')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0615','general_cargo_transporting_dangerous_goods')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0358','hull')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0333','essential_auxiliaries')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0337','0337')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0339','fire_fighting_equipment')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0359','machinery_installations')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0360','tankers')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0338','auxiliary_boilers')");
        // From '0450' onward, the chapter ids rise together with image names that start with a
        // section number. For example, '0453' maps to 7_wheel_house and '0456' maps to
        // 10_equipment. '0450' reuses 3_hull, the same image as chapter '0170'.
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0450','3_hull')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0451','4_safety_clearance')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0452','6_steering_system')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0453','7_wheel_house')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0454','8_engine_design')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0455','9_electrical_equipment')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0456','10_equipment')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0457','11_safety_at_work_stations')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0458','12_accomodation')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0459','13_fuel_fired_heating')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0460','14_liquified_gas')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0461','15_passenger_vessels')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0463','16_craft_intended')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0464','17_floating_equipment')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0466','22_vessel_carrying_containers')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0467','22_bis_craft_longer_than_110_m')");
        // 22ter_high_speed_vessel has no underscore after its number, while
        // 22_bis_craft_longer_than_110_m on the row above does. Both are stored exactly as
        // written, so readers must match each spelling separately.
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0468','22ter_high_speed_vessel')");
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0534','arrete_1980')");
        // Last chapter statement. '0534' and '0532' use arrete_1980 and arrete_1970, and here the
        // order in the source runs downward by chapter id.
        db.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0532','arrete_1970')");
    }

    /**
     * Fills CERTIFICATE_PART_IMAGE with two-digit part ids linked to image names. Like chapter
     * ids, they are quoted with a leading zero, so '01' is stored as text. Five of the six image
     * names are chapter_ followed by a name also used in the chapter mapping. For example, '06'
     * maps to chapter_automated_installation, while chapter '0152' maps to automated_installation.
     */
    private void insertCertificatePartReferentialData(SQLiteDatabase db) {
        // Part '01' uses chapter_hull, which pairs with the hull image that chapter '0358' uses.
        // The certificate-part name carries the extra chapter_ prefix.
        db.execSQL("INSERT INTO CERTIFICATE_PART_IMAGE(CERTIFICATE_PART_ID, IMAGE_ID) VALUES('01','chapter_hull')");
        db.execSQL("INSERT INTO CERTIFICATE_PART_IMAGE(CERTIFICATE_PART_ID, IMAGE_ID) VALUES('03','chapter_machinery_installations')");
        db.execSQL("INSERT INTO CERTIFICATE_PART_IMAGE(CERTIFICATE_PART_ID, IMAGE_ID) VALUES('06','chapter_automated_installation')");
        db.execSQL("INSERT INTO CERTIFICATE_PART_IMAGE(CERTIFICATE_PART_ID, IMAGE_ID) VALUES('07','chapter_refrigerating_installation_survey')");
        db.execSQL("INSERT INTO CERTIFICATE_PART_IMAGE(CERTIFICATE_PART_ID, IMAGE_ID) VALUES('08','chapter_cargo_installation')");
        // Part '11' maps to inert_gas, the one image name in this table without the chapter_
        // prefix. It has no counterpart among the chapter rows above.
        db.execSQL("INSERT INTO CERTIFICATE_PART_IMAGE(CERTIFICATE_PART_ID, IMAGE_ID) VALUES('11','inert_gas')");
    }
}
