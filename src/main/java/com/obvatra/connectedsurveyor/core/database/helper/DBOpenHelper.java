/*
 * Builds and upgrades the app's SQLite database on top of the greenDAO-generated
 * DaoMaster.OpenHelper. When the database file is first created, the parent creates the tables,
 * and then three private methods fill the reference tables with fixed rows: 201 flags, 67
 * chapter-to-image links and 6 certificate-part-to-image links. Android calls onUpgrade when the
 * stored schema version is lower than the one the parent declares. It picks a migration class by
 * the target version, and for version 2 it also resets a USER column. No state is kept between
 * calls; every method works only on the SQLiteDatabase it is handed.
 */
package com.obvatra.connectedsurveyor.core.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obvatra.connectedsurveyor.core.database.migration.MigrateV1ToV2;
import com.obvatra.connectedsurveyor.core.database.migration.MigrateV2ToV3;
import com.obvatra.connectedsurveyor.core.database.objects.DaoMaster;

/**
 * This class is responsible for database lifecycle.
 */
public class DBOpenHelper extends DaoMaster.OpenHelper {

    /**
     * The schema version is not a parameter here; the generated DaoMaster.OpenHelper supplies it
     * to SQLiteOpenHelper, and that number decides whether onCreate or onUpgrade runs. As with any
     * SQLiteOpenHelper, a null name gives an in-memory database that is rebuilt, reference data
     * included, each time the helper is created.
     */
    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The parent creates the generated tables, and this call must stay first: every INSERT
        // below names CHAPTER_IMAGE, CERTIFICATE_PART_IMAGE or FLAG, and execSQL throws an
        // SQLException if the table does not exist yet.
        super.onCreate(database);
        // The three seeding calls write to separate tables and none reads another's rows, so their
        // order among themselves does not matter here. SQLiteOpenHelper runs onCreate inside a
        // transaction, so if any single INSERT throws, every table and row is rolled back. The
        // database version is then left unset, and creation is tried again on the next open.
        insertFlagReferentialData(database);
        // Reference rows are written only on first creation. onUpgrade below inserts none, so a
        // row added to any of these methods reaches only freshly created databases. Existing
        // installs get it only if a migration class adds it.
        insertChapterReferentialData(database);
        // Certificate-part images are seeded last; like the other two tables, they are filled only
        // here and are never read back by this class.
        insertCertificatePartReferentialData(database);
    }

    /**
     * Writes 67 rows into CHAPTER_IMAGE, each pairing a four-character chapter code with an image
     * key. The statements are fixed literals, so nothing in them comes from user input. Each
     * execSQL call runs a single statement and returns nothing. Each chapter code appears once,
     * but an image key may be shared: for example, 'fire_protection_and_fire_fighting' is mapped
     * from both 0007 and 0543, and 'tankers' from both 0360 and 0604. A lookup by IMAGE_ID can
     * therefore return several chapters.
     */
    private void insertChapterReferentialData(SQLiteDatabase database) {
        // Chapter codes are written as quoted string literals with their leading zeros, so code
        // that matches on CHAPTER_ID has to compare the same four-character text, '0570' and not
        // 570.
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0570','surveyors_statement')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0208','esp_planning')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0157','documentation')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0170','3_hull')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0561','hull_load_line')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0168','cargo_installation')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0580','buoy_body')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0153','bottom_survey')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0158','propeller_shaft_survey')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0163','structure')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0565','thickness_measurements')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0567','internal_survey')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0566','conclusion')");
        // Here the image key is the same digits as the chapter code; 0178 and 0337 below follow
        // the same pattern. IMAGE_ID is used as given, so any four-digit key must still match
        // whatever consumer resolves these keys.
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0222','0222')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0162','machinery_and_electricity')");
        // This key is also used for chapter 0543 further down. Renaming it in one row only would
        // split the two chapters onto different images.
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0007','fire_protection_and_fire_fighting')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0164','boiler_survey')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0152','automated_installation')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0165','refrigerating_installation_survey')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0167','safety_miscellaneous')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0156','life_saving_appliances')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0155','radiocommunications')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0161','marpol_annex_1')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0287','sewage')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0346','air_pollution')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0286','anti_fooling')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0437','ballast_water_management')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0166','miscellaneous_survey')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0581','planned_maintenance_systems')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0178','0178')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0202','surveys_required_when_the_equipment_concerned_is_on_board')");
        // The key is spelled 'national_requirments' here and again for 0558. Whatever resolves
        // IMAGE_ID has to use this exact spelling, or both chapters lose their mapping.
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0210','national_requirments')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0412','ism_checklist')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0447','technical_monitoring')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0477','nc_monitoring')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0543','fire_protection_and_fire_fighting')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0556','life_saving_appliances')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0558','national_requirments')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0482','reference_documents')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0604','tankers')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0615','general_cargo_transporting_dangerous_goods')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0358','hull')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0333','essential_auxiliaries')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0337','0337')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0339','fire_fighting_equipment')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0359','machinery_installations')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0360','tankers')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0338','auxiliary_boilers')");
        // '3_hull' is shared with chapter 0170 above. Rows 0450 to 0468 carry keys that begin with
        // a number, and those keys are kept exactly as written.
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0450','3_hull')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0451','4_safety_clearance')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0452','6_steering_system')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0453','7_wheel_house')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0454','8_engine_design')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0455','9_electrical_equipment')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0456','10_equipment')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0457','11_safety_at_work_stations')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0458','12_accomodation')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0459','13_fuel_fired_heating')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0460','14_liquified_gas')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0461','15_passenger_vessels')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0463','16_craft_intended')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0464','17_floating_equipment')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0466','22_vessel_carrying_containers')");
        // Keys in this run mix separators ('22_bis_...' here, '22ter_...' next), so they cannot be
        // rebuilt from a number and a title. Each must be copied exactly when a row is added or
        // edited.
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0467','22_bis_craft_longer_than_110_m')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0468','22ter_high_speed_vessel')");
        // The last two rows are out of numeric order (0534 before 0532). Insertion order has no
        // meaning here, because SQL gives no row order without an ORDER BY.
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0534','arrete_1980')");
        database.execSQL("INSERT INTO CHAPTER_IMAGE(CHAPTER_ID, IMAGE_ID) VALUES('0532','arrete_1970')");
    }

    /**
     * Writes 6 rows into CERTIFICATE_PART_IMAGE, linking two-character part codes to image keys.
     * The part codes are zero-padded strings such as '01', so any matching code must use the same
     * two-character text.
     */
    private void insertCertificatePartReferentialData(SQLiteDatabase database) {
        // Most keys in this table begin with 'chapter_'. They are a separate set from the
        // CHAPTER_IMAGE keys above, even where the rest of the name matches ('chapter_hull' here
        // against 'hull' for chapter 0358).
        database.execSQL("INSERT INTO CERTIFICATE_PART_IMAGE(CERTIFICATE_PART_ID, IMAGE_ID) VALUES('01','chapter_hull')");
        database.execSQL("INSERT INTO CERTIFICATE_PART_IMAGE(CERTIFICATE_PART_ID, IMAGE_ID) VALUES('03','chapter_machinery_installations')");
        database.execSQL("INSERT INTO CERTIFICATE_PART_IMAGE(CERTIFICATE_PART_ID, IMAGE_ID) VALUES('06','chapter_automated_installation')");
        database.execSQL("INSERT INTO CERTIFICATE_PART_IMAGE(CERTIFICATE_PART_ID, IMAGE_ID) VALUES('07','chapter_refrigerating_installation_survey')");
        database.execSQL("INSERT INTO CERTIFICATE_PART_IMAGE(CERTIFICATE_PART_ID, IMAGE_ID) VALUES('08','chapter_cargo_installation')");
        // Part '11' uses a key without the 'chapter_' prefix, unlike the other five, so code that
        // builds these keys from a prefix would miss this row.
        database.execSQL("INSERT INTO CERTIFICATE_PART_IMAGE(CERTIFICATE_PART_ID, IMAGE_ID) VALUES('11','inert_gas')");
    }

    /**
     * Writes 201 rows into FLAG, in alphabetical order of FLAG_ID. In every row IMAGE_ID is
     * 'ic_flag_' followed by the lower-cased FLAG_ID; ABW, for example, gives 'ic_flag_abw'. A new
     * row should keep that pattern so it matches its siblings. NAME is stored in upper case as
     * display text and is not unique across rows.
     */
    private void insertFlagReferentialData(SQLiteDatabase database) {
        // Each statement is a complete literal with no bound arguments. execSQL on a single INSERT
        // returns nothing, so a failure shows up only as a thrown SQLException.
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ABW','ARUBA','ic_flag_abw')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('AGO','ANGOLA','ic_flag_ago')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('AIA','ANGUILLA','ic_flag_aia')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ALB','ALBANIA','ic_flag_alb')");
        // 'ALL' is one of the entries that is not a single flag state; 'UNK' (UNKNOWN) and 'ZZZ'
        // (NO FLAG) are the others. Code that lists or counts flags will include these rows unless
        // it filters them out by ID.
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ALL','ALL FLAGS','ic_flag_all')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ANT','CURACAO','ic_flag_ant')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ARE','UNITED ARAB EMIRATES','ic_flag_are')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ARG','ARGENTINA','ic_flag_arg')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ATG','ANTIGUA AND BARBUDA','ic_flag_atg')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('AUS','AUSTRALIA','ic_flag_aus')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('AUT','AUSTRIA','ic_flag_aut')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('AZN','AZERBAIJAN','ic_flag_azn')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BDI','BURUNDI','ic_flag_bdi')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BEL','BELGIUM','ic_flag_bel')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BEN','BENIN','ic_flag_ben')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BGD','BANGLADESH','ic_flag_bgd')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BGR','BULGARIA','ic_flag_bgr')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BHR','BAHRAIN','ic_flag_bhr')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BHS','BAHAMAS','ic_flag_bhs')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BLR','BELARUS','ic_flag_blr')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BLZ','BELIZE','ic_flag_blz')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BMU','BERMUDA','ic_flag_bmu')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BOL','BOLIVIA','ic_flag_bol')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BRA','BRAZIL','ic_flag_bra')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BRB','BARBADOS','ic_flag_brb')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('BRN','BRUNEI DARUSSALAM','ic_flag_brn')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CAF','CENTRAL AFRICAN REPUBLIC','ic_flag_caf')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CAN','CANADA','ic_flag_can')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CHE','SWITZERLAND','ic_flag_che')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CHL','CHILE','ic_flag_chl')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CHN','CHINA','ic_flag_chn')");
        // The apostrophe in the name is doubled, which is the SQL way to put a single quote inside
        // a quoted literal. With a single quote the literal would end early, and execSQL would
        // throw a syntax error during onCreate.
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CIV','COTE D''IVOIRE','ic_flag_civ')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CMR','CAMEROON','ic_flag_cmr')");
        // The name contains two spaces before the parenthesis. Code that compares NAME values must
        // match this text exactly, because SQL string equality does not fold spaces.
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('COD','CONGO  (D.R.)','ic_flag_cod')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('COG','CONGO','ic_flag_cog')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('COK','COOK ISLANDS','ic_flag_cok')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('COL','COLOMBIA','ic_flag_col')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('COM','COMOROS','ic_flag_com')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CPV','CAPE VERDE (ISLANDS)','ic_flag_cpv')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CRI','COSTA RICA','ic_flag_cri')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CUB','CUBA','ic_flag_cub')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CYM','CAYMAN ISLANDS','ic_flag_cym')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CYP','CYPRUS','ic_flag_cyp')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('CZE','CZECH','ic_flag_cze')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('DEU','GERMANY','ic_flag_deu')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('DIS','DANISH INTERNATIONAL REGISTER','ic_flag_dis')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('DJI','DJIBOUTI / AFARS AND ISSAR','ic_flag_dji')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('DMA','DOMINICA','ic_flag_dma')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('DNK','DENMARK','ic_flag_dnk')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('DOM','DOMINICAN REPUBLIC','ic_flag_dom')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('DZA','ALGERIA','ic_flag_dza')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ECU','ECUADOR','ic_flag_ecu')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('EGY','EGYPT','ic_flag_egy')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ERI','ERITREA','ic_flag_eri')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ESP','SPAIN','ic_flag_esp')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('EST','ESTONIA','ic_flag_est')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ETH','ETHIOPIA','ic_flag_eth')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('FIN','FINLAND','ic_flag_fin')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('FJI','FIJI','ic_flag_fji')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('FLK','FALKLAND ISLANDS (MALVINAS)','ic_flag_flk')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('FRA','FRANCE','ic_flag_fra')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('FRO','FAROE ISLANDS','ic_flag_fro')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('FSM','MICRONESIA','ic_flag_fsm')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GAB','GABON','ic_flag_gab')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GBR','UNITED KINGDOM','ic_flag_gbr')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GEO','GEORGIA','ic_flag_geo')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GHA','GHANA','ic_flag_gha')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GIB','GIBRALTAR','ic_flag_gib')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GIL','GILBERT AND ELLICE','ic_flag_gil')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GIN','GUINEA','ic_flag_gin')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GMB','GAMBIA','ic_flag_gmb')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GNB','GUINEE-BISSAU','ic_flag_gnb')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GNQ','EQUATORIAL GUINEA','ic_flag_gnq')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GRC','GREECE','ic_flag_grc')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GRL','GREENLAND','ic_flag_grl')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GTM','GUATEMALA','ic_flag_gtm')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('GUY','GUYANA','ic_flag_guy')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('HKG','HONG KONG','ic_flag_hkg')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('HND','HONDURAS','ic_flag_hnd')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('HRV','CROATIA','ic_flag_hrv')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('HTI','HAITI','ic_flag_hti')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('HUN','HUNGARY','ic_flag_hun')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('IDN','INDONESIA','ic_flag_idn')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('IND','INDIA','ic_flag_ind')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('IOM','ISLE OF MAN','ic_flag_iom')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('IRL','IRELAND','ic_flag_irl')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('IRN','IRAN','ic_flag_irn')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('IRQ','IRAQ','ic_flag_irq')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ISL','ICELAND','ic_flag_isl')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ISR','ISRAEL','ic_flag_isr')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ITA','ITALY','ic_flag_ita')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('JAM','JAMAICA','ic_flag_jam')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('JEY','JERSEY','ic_flag_jey')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('JOR','JORDAN','ic_flag_jor')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('JPN','JAPAN','ic_flag_jpn')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('KAZ','KAZAKHSTAN','ic_flag_kaz')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('KEN','KENYA','ic_flag_ken')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('KHM','CAMBODIA','ic_flag_khm')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('KIR','KIRIBATI','ic_flag_kir')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('KNA','SAINT KITTS AND NEVIS','ic_flag_kna')");
        // FLAG_ID 'KON' with name 'KOREA (NORTH)' and FLAG_ID 'PRK' with name 'NORTH KOREA' are
        // two distinct rows. A lookup by name text alone will not find both.
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('KON','KOREA (NORTH)','ic_flag_kon')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('KOR','KOREA (SOUTH)','ic_flag_kor')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('KWT','KUWAIT','ic_flag_kwt')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('LAO','LAOS PEOPLE','ic_flag_lao')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('LBN','LEBANON','ic_flag_lbn')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('LBR','LIBERIA','ic_flag_lbr')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('LBY','LIBYAN ARAB JAMAHIRIYA','ic_flag_lby')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('LCA','SAINT LUCIA','ic_flag_lca')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('LKA','SRI LANKA','ic_flag_lka')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('LTU','LITHUANIA','ic_flag_ltu')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('LUX','LUXEMBOURG','ic_flag_lux')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('LVA','LATVIA','ic_flag_lva')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MAR','MOROCCO','ic_flag_mar')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MCO','MONACO','ic_flag_mco')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MDA','MOLDOVA','ic_flag_mda')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MDG','MADAGASCAR / MALAGASY (REP.)','ic_flag_mdg')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MDV','MALDIVES','ic_flag_mdv')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MEX','MEXICO','ic_flag_mex')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MHL','MARSHALL ISLANDS','ic_flag_mhl')");
        // Names can include punctuation and parentheses. Because every value is a quoted literal,
        // only a single quote needs escaping, as in the CIV row.
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MIS','PORTUGAL (MADEIRA INT. SHIP. REGISTER)','ic_flag_mis')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MKD','MACEDONIA','ic_flag_mkd')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MLI','MALI','ic_flag_mli')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MLT','MALTA','ic_flag_mlt')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MMR','MYANMAR','ic_flag_mmr')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MNE','MONTENEGRO','ic_flag_mne')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MNG','MONGOLIA','ic_flag_mng')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MOZ','MOZAMBIQUE','ic_flag_moz')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MRT','MAURITANIA','ic_flag_mrt')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MUS','MAURITIUS','ic_flag_mus')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MWI','MALAWI','ic_flag_mwi')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('MYS','MALAYSIA','ic_flag_mys')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('NAM','NAMIBIA','ic_flag_nam')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('NER','NIGER','ic_flag_ner')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('NGA','NIGERIA','ic_flag_nga')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('NIC','NICARAGUA','ic_flag_nic')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('NIS','NORWEGIAN INTERNATIONAL REGISTER','ic_flag_nis')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('NIU','NIUE','ic_flag_niu')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('NLD','NETHERLANDS','ic_flag_nld')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('NOR','NORWAY','ic_flag_nor')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('NRU','NAURU','ic_flag_nru')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('NZL','NEW ZEALAND','ic_flag_nzl')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('OMN','OMAN','ic_flag_omn')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('PAK','PAKISTAN','ic_flag_pak')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('PAN','PANAMA','ic_flag_pan')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('PER','PERU','ic_flag_per')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('PHL','PHILIPPINES','ic_flag_phl')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('PLW','PALAU','ic_flag_plw')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('PNG','PAPUA NEW GUINEA','ic_flag_png')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('POL','POLAND','ic_flag_pol')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('PRK','NORTH KOREA','ic_flag_prk')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('PRT','PORTUGAL','ic_flag_prt')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('PRY','PARAGUAY','ic_flag_pry')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('QAT','QATAR','ic_flag_qat')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ROM','ROMANIA','ic_flag_rom')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('RUS','RUSSIAN FEDERATION','ic_flag_rus')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SAU','SAUDI ARABIA','ic_flag_sau')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SDN','SUDAN','ic_flag_sdn')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SEN','SENEGAL','ic_flag_sen')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SGP','SINGAPORE','ic_flag_sgp')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SHN','SAINT HELENA','ic_flag_shn')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SLB','SOLOMON ISLANDS','ic_flag_slb')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SLE','SIERRA LEONE','ic_flag_sle')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SLV','EL SALVADOR','ic_flag_slv')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SMR','SAN MARINO','ic_flag_smr')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SOM','SOMALIA','ic_flag_som')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SRB','SERBIA','ic_flag_srb')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('STP','SAO TOME AND PRINCIPE','ic_flag_stp')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SUR','SURINAME','ic_flag_sur')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SVK','SLOVAKIA','ic_flag_svk')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SVN','SLOVENIA','ic_flag_svn')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SWE','SWEDEN','ic_flag_swe')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SYC','SEYCHELLES','ic_flag_syc')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('SYR','SYRIA ARAB REPUBLIC','ic_flag_syr')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('TCA','TURKS AND CAICOS (ISLANDS)','ic_flag_tca')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('TGO','TOGO','ic_flag_tgo')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('THA','THAILAND','ic_flag_tha')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('TKM','TURKMENISTAN','ic_flag_tkm')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('TNC','TURKISH REPUBLIC OF NORTHERN CYPRUS','ic_flag_tnc')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('TON','TONGA','ic_flag_ton')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('TTO','TRINIDAD AND TOBAGO','ic_flag_tto')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('TUN','TUNISIA','ic_flag_tun')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('TUR','TURKEY','ic_flag_tur')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('TUV','TUVALU','ic_flag_tuv')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('TWN','TAIWAN','ic_flag_twn')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('TZA','TANZANIA','ic_flag_tza')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('UGA','UGANDA','ic_flag_uga')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('UKR','UKRAINE','ic_flag_ukr')");
        // 'UNK' sits in its alphabetical place among the real codes, so keeping the list sorted
        // puts the placeholder IDs in the middle of it, not at the ends.
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('UNK','UNKNOWN','ic_flag_unk')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('URY','URUGUAY','ic_flag_ury')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('USA','UNITED STATES OF AMERICA','ic_flag_usa')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('VCT','SAINT VINCENT AND THE GRENADINES','ic_flag_vct')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('VEN','VENEZUELA','ic_flag_ven')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('VGB','VIRGIN ISLANDS (BRITISH)','ic_flag_vgb')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('VNM','VIETNAM','ic_flag_vnm')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('VUT','VANUATU','ic_flag_vut')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('WSM','SAMOA','ic_flag_wsm')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('YEM','YEMEN','ic_flag_yem')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('YUG','YUGOSLAVIA','ic_flag_yug')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ZAF','SOUTH AFRICA','ic_flag_zaf')");
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ZAR','ZAIRE','ic_flag_zar')");
        // 'ZZZ' is the last row. Its image key follows the same 'ic_flag_' pattern as the rest.
        database.execSQL("INSERT INTO FLAG(FLAG_ID, NAME, IMAGE_ID) VALUES('ZZZ','NO FLAG','ic_flag_zzz')");
    }

    /**
     * Android calls this when the version stored in the file is lower than the version this helper
     * was built with. The call runs inside a transaction, so an exception from a migration or from
     * the UPDATE rolls back the whole upgrade and leaves the stored version unchanged.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db,final int oldVersion, final int newVersion) {
        // Logs both versions before any schema change, so a failed migration can be matched in
        // logcat to the version pair it was attempting.
        Log.i("OpenHelper-GreenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
        // The branch is chosen by the target version alone; oldVersion is only passed along to the
        // migration. Example: a file at version 1 opened by a version-3 build takes case 3. Only
        // MigrateV2ToV3 runs, with oldVersion 1, and MigrateV1ToV2 is not called from this method.
        switch (newVersion) {
            case 2:
                // The migration object is created per call and gets the database and the starting
                // version. Any version-dependent steps are inside it, not here.
                new MigrateV1ToV2().applyMigration(db, oldVersion);
                // The UPDATE has no WHERE clause, so every USER row gets NEW_MENUS set to this
                // comma-separated string, and any earlier value is overwritten. It has to stay
                // after the migration call: if USER has no NEW_MENUS column at this point, execSQL
                // throws and the upgrade is rolled back.
                db.execSQL("UPDATE USER SET NEW_MENUS ='PERSONAL_NOTES,LEGAL_MENTIONS'");
                break;
            case 3:
                // Unlike case 2, no follow-up statement runs after this migration, so any data
                // changes for version 3 are left to MigrateV2ToV3.
                new MigrateV2ToV3().applyMigration(db, oldVersion);
                break;
            default:
                // Any target version other than 2 or 3 only logs, under a different tag from the
                // line above, and leaves the schema as it is. Android still records the new
                // version afterwards, so this upgrade will not be tried again.
                Log.i("OpenHelper", "no migration");
                break;
        }
    }

}
