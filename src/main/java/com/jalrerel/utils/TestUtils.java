/*
 * Builds fixed model objects for tests, mostly by parsing inline JSON literals with a Gson made
 * from ApplicationModule.gsonBuilder(true). Every factory is a public static method with no shared
 * fields. Each call parses its literal again or builds a new object, so callers always get fresh
 * instances and can change them without affecting later calls. toPharmacies is the one shared
 * step: pharmacies() passes its array through it, and tests can pass their own JSON. dependent()
 * is the only factory that assigns fields directly instead of parsing.
 */
package com.jalrerel.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrerel.data.api.model.response.Dependent;
import com.jalrerel.data.api.model.response.GPSurgery;
import com.jalrerel.data.api.model.response.Pharmacy;
import com.jalrerel.di.ApplicationModule;
import com.jalrerel.notifications.MedicineNotification;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Holds only static methods and declares no fields, so nothing it returns depends on earlier calls
 * or on test order.
 */
public class TestUtils {

  /**
   * Returns ten Pharmacy objects in array order. The entries run in ascending order of their
   * distance text, from 6691.97 km first to 6871.82 km last, so a test that re-sorts by distance
   * should see the order unchanged.
   */
  public static List<Pharmacy> pharmacies() {
    // The entries vary on purpose across the fields a list screen might branch on.
    // repeat_processing_time is null, "72h", "1w", "48h" or "manual"; status is "premium" or
    // "free"; repeat_delivery is true or false; rooms is 1, 2 or 4; description is null or text.
    // Distance is a string with a " km" suffix, not a number. The fifth and seventh entries share
    // a postcode, and the eighth and ninth share a contact. Two email values differ only in letter
    // case.
    String json = "" +
        "    [{\n" +
        "      \"pharmacy_id\": \"d5dea0e0-08a6-11e7-b9fb-f0569ecc0433\",\n" +
        "      \"pharmacy_name\": \"Sample Outlet 1\",\n" +
        "      \"pharmacy_lat\": 53.8057018587224,\n" +
        "      \"pharmacy_long\": -1.76847442099726,\n" +
        "      \"pharmacy_address\": \"1 First Street, Sampletown\",\n" +
        "      \"postcode\": \"AA1 1AA\",\n" +
        "      \"telephone\": \"01000000001\",\n" +
        "      \"email\": \"owner1@mail.example\",\n" +
        "      \"contact\": \"Alex Sample\",\n" +
        "      \"rooms\": 1,\n" +
        "      \"repeat_processing_time\": null,\n" +
        "      \"status\": \"premium\",\n" +
        "      \"repeat_delivery\": false,\n" +
        "      \"description\": null,\n" +
        "      \"distance\": \"6691.972366013146 km\",\n" +
        "      \"avatar_url\": \"https://avatars.example/shop/d5dea0e0-08a6-11e7-b9fb-f0569ecc0433?X-Amz-Algorithm=AWS4-HMAC-SHA256&X-Amz-Credential=EXAMPLEKEYID%2F20180614%2Feu-west-2%2Fs3%2Faws4_request&X-Amz-Date=20180614T083615Z&X-Amz-Expires=604800&X-Amz-Signature=EXAMPLESIGNATURE&X-Amz-SignedHeaders=host\"\n" +
        "    },\n" +
        "    {\n" +
        "      \"pharmacy_id\": \"d41695a0-08a7-11e7-b782-4b5df68b0fb8\",\n" +
        "      \"pharmacy_name\": \"Sample Outlet 2\",\n" +
        "      \"pharmacy_lat\": 52.4152391819478,\n" +
        "      \"pharmacy_long\": -1.50159780551587,\n" +
        "      \"pharmacy_address\": \"2 Second Street Sampletown, Sample County\",\n" +
        "      \"postcode\": \"AA2 2AA\",\n" +
        "      \"telephone\": \"01000000002\",\n" +
        "      \"email\": \"OWNER1@MAIL.EXAMPLE\",\n" +
        "      \"contact\": \"Blake Sample\",\n" +
        "      \"rooms\": 1,\n" +
        "      \"repeat_processing_time\": null,\n" +
        "      \"status\": \"free\",\n" +
        "      \"repeat_delivery\": false,\n" +
        "      \"description\": null,\n" +
        "      \"distance\": \"6758.469848115859 km\",\n" +
        "      \"avatar_url\": \"https://avatars.example/shop/d41695a0-08a7-11e7-b782-4b5df68b0fb8?X-Amz-Algorithm=AWS4-HMAC-SHA256&X-Amz-Credential=EXAMPLEKEYID%2F20180614%2Feu-west-2%2Fs3%2Faws4_request&X-Amz-Date=20180614T083615Z&X-Amz-Expires=604800&X-Amz-Signature=EXAMPLESIGNATURE&X-Amz-SignedHeaders=host\"\n" +
        "    },\n" +
        "    {\n" +
        "      \"pharmacy_id\": \"006e6090-511b-11e7-96ac-393dee3d3421\",\n" +
        "      \"pharmacy_name\": \"Sample Outlet 3\",\n" +
        "      \"pharmacy_lat\": 51.49797849999999,\n" +
        "      \"pharmacy_long\": -0.4723643,\n" +
        "      \"pharmacy_address\": \"3 Third Street, Sampletown AA3 3AA, UK\",\n" +
        "      \"postcode\": \"AA33AA\",\n" +
        "      \"telephone\": \"01000000003\",\n" +
        "      \"email\": \"outlet3@mail.example\",\n" +
        "      \"contact\": \"Casey Sample\",\n" +
        "      \"rooms\": 1,\n" +
        "      \"repeat_processing_time\": null,\n" +
        "      \"status\": \"free\",\n" +
        "      \"repeat_delivery\": false,\n" +
        "      \"description\": null,\n" +
        "      \"distance\": \"6859.338735962852 km\",\n" +
        "      \"avatar_url\": \"https://avatars.example/shop/006e6090-511b-11e7-96ac-393dee3d3421?X-Amz-Algorithm=AWS4-HMAC-SHA256&X-Amz-Credential=EXAMPLEKEYID%2F20180614%2Feu-west-2%2Fs3%2Faws4_request&X-Amz-Date=20180614T083615Z&X-Amz-Expires=604800&X-Amz-Signature=EXAMPLESIGNATURE&X-Amz-SignedHeaders=host\"\n" +
        "    },\n" +
        "    {\n" +
        "      \"pharmacy_id\": \"a8a233e0-05a3-11e7-90ed-600dae42d2f9\",\n" +
        "      \"pharmacy_name\": \"Sample Outlet 4!\",\n" +
        "      \"pharmacy_lat\": 52.2010843072638,\n" +
        "      \"pharmacy_long\": 0.118724861472273,\n" +
        "      \"pharmacy_address\": \"4 Fourth Street\",\n" +
        "      \"postcode\": \"AA4 4AA\",\n" +
        "      \"telephone\": \"01000000004\",\n" +
        "      \"email\": \"drew.sample@mail.example\",\n" +
        "      \"contact\": \"Drew Sample\",\n" +
        "      \"rooms\": 4,\n" +
        "      \"repeat_processing_time\": \"72h\",\n" +
        "      \"status\": \"free\",\n" +
        "      \"repeat_delivery\": false,\n" +
        "      \"description\": \"Free delivery for any number of items. Range: 5 miles\",\n" +
        "      \"distance\": \"6870.183315834624 km\",\n" +
        "      \"avatar_url\": \"https://avatars.example/shop/a8a233e0-05a3-11e7-90ed-600dae42d2f9?X-Amz-Algorithm=AWS4-HMAC-SHA256&X-Amz-Credential=EXAMPLEKEYID%2F20180614%2Feu-west-2%2Fs3%2Faws4_request&X-Amz-Date=20180614T083615Z&X-Amz-Expires=604800&X-Amz-Signature=EXAMPLESIGNATURE&X-Amz-SignedHeaders=host\"\n" +
        "    },\n" +
        "    {\n" +
        "      \"pharmacy_id\": \"148a1d50-aa79-11e7-a78d-93be6dfe1ce6\",\n" +
        "      \"pharmacy_name\": \"Sample Outlet 5\",\n" +
        "      \"pharmacy_lat\": 52.23387349999999,\n" +
        "      \"pharmacy_long\": 0.14908909999996922,\n" +
        "      \"pharmacy_address\": \"5 Fifth Street, Sampletown, United Kingdom\",\n" +
        "      \"postcode\": \"AA5 5AA\",\n" +
        "      \"telephone\": \"01000000005\",\n" +
        "      \"email\": \"ellis.sample@mail.example\",\n" +
        "      \"contact\": \"Ellis Sample\",\n" +
        "      \"rooms\": 2,\n" +
        "      \"repeat_processing_time\": \"1w\",\n" +
        "      \"status\": \"free\",\n" +
        "      \"repeat_delivery\": false,\n" +
        "      \"description\": null,\n" +
        "      \"distance\": \"6870.851556096002 km\",\n" +
        "      \"avatar_url\": \"https://avatars.example/shop/148a1d50-aa79-11e7-a78d-93be6dfe1     ce6?X-Amz-Algorithm=AWS4-HMAC-SHA256&X-Amz-Credential=EXAMPLEKEYID%2F20180614%2Feu-west-2%2Fs3%2Faws4_request&X-Amz-Date=20180614T083615Z&X-Amz-Expires=604800&X-Amz-Signature=EXAMPLESIGNATURE&X-Amz-SignedHeaders=host\"\n" +
        "    },\n" +
        "    {\n" +
        "      \"pharmacy_id\": \"b6659d50-4202-11e7-867e-541dff93edd5\",\n" +
        "      \"pharmacy_name\": \"Sample Outlet 6\",\n" +
        "      \"pharmacy_lat\": 52.20675319999999,\n" +
        "      \"pharmacy_long\": 0.13358610000000226,\n" +
        "      \"pharmacy_address\": \"6 Sixth Street, Sampletown, United Kingdom\",\n" +
        "      \"postcode\": \"AA6 6AA\",\n" +
        "      \"telephone\": \"01000000006\",\n" +
        "      \"email\": \"finley.sample@mail.example\",\n" +
        "      \"contact\": \"Finley Sample\",\n" +
        "      \"rooms\": 1,\n" +
        "      \"repeat_processing_time\": \"manual\",\n" +
        "      \"status\": \"free\",\n" +
        "      \"repeat_delivery\": true,\n" +
        "      \"description\": null,\n" +
        "      \"distance\": \"6870.912856138975 km\",\n" +
        "      \"avatar_url\": \"https://avatars.example/shop/b6659d50-4202-11e7-867e-541dff93edd5?X-Amz-Algorithm=AWS4-HMAC-SHA256&X-Amz-Credential=EXAMPLEKEYID%2F20180614%2Feu-west-2%2Fs3%2Faws4_request&X-Amz-Date=20180614T083615Z&X-Amz-Expires=604800&X-Amz-Signature=EXAMPLESIGNATURE&X-Amz-SignedHeaders=host\"\n" +
        "    },\n" +
        "    {\n" +
        "      \"pharmacy_id\": \"9dc5f3d0-75f6-11e7-9ced-3489437517be\",\n" +
        "      \"pharmacy_name\": \"Sample Outlet 7\",\n" +
        "      \"pharmacy_lat\": 52.20347760000001,\n" +
        "      \"pharmacy_long\": 0.1318277999999964,\n" +
        "      \"pharmacy_address\": \"7 Seventh Street, Sampletown, United Kingdom\",\n" +
        "      \"postcode\": \"AA5 5AA\",\n" +
        "      \"telephone\": \"000-000-0007\",\n" +
        "      \"email\": \"gray.sample@mail.example\",\n" +
        "      \"contact\": \"Harper Sample\",\n" +
        "      \"rooms\": 1,\n" +
        "      \"repeat_processing_time\": \"48h\",\n" +
        "      \"status\": \"free\",\n" +
        "      \"repeat_delivery\": false,\n" +
        "      \"description\": null,\n" +
        "      \"distance\": \"6870.927519116637 km\",\n" +
        "      \"avatar_url\": \"https://avatars.example/shop/9dc5f3d0-75f6-11e7-9ced-3489437517be?X-Amz-Algorithm=AWS4-HMAC-SHA256&X-Amz-Credential=EXAMPLEKEYID%2F20180614%2Feu-west-2%2Fs3%2Faws4_request&X-Amz-Date=20180614T083615Z&X-Amz-Expires=604800&X-Amz-Signature=EXAMPLESIGNATURE&X-Amz-SignedHeaders=host\"\n" +
        "    },\n" +
        "    {\n" +
        "      \"pharmacy_id\": \"78d7c390-d27d-11e6-bd0f-269cf28c8009\",\n" +
        "      \"pharmacy_name\": \"Sample Outlet 8's\",\n" +
        "      \"pharmacy_lat\": 52.203285467781576,\n" +
        "      \"pharmacy_long\": 0.13178416656501213,\n" +
        "      \"pharmacy_address\": \"8 Eighth Street, Sampletown, United Kingdom\",\n" +
        "      \"postcode\": \"AA8 8AA\",\n" +
        "      \"telephone\": \"01000000008\",\n" +
        "      \"email\": \"outlet8@mail.example\",\n" +
        "      \"contact\": \"Jordan Sample\",\n" +
        "      \"rooms\": 2,\n" +
        "      \"repeat_processing_time\": \"48h\",\n" +
        "      \"status\": \"premium\",\n" +
        "      \"repeat_delivery\": true,\n" +
        "      \"description\": null,\n" +
        "      \"distance\": \"6870.932181970104 km\",\n" +
        "      \"avatar_url\": \"https://avatars.example/shop/78d7c390-d27d-11e6-bd0f-269cf28c8009?X-Amz-Algorithm=AWS4-HMAC-SHA256&X-Amz-Credential=EXAMPLEKEYID%2F20180614%2Feu-west-2%2Fs3%2Faws4_request&X-Amz-Date=20180614T083615Z&X-Amz-Expires=604800&X-Amz-Signature=EXAMPLESIGNATURE&X-Amz-SignedHeaders=host\"\n" +
        "    },\n" +
        "    {\n" +
        "      \"pharmacy_id\": \"99e8d3e0-f545-11e6-8db5-00c845005e91\",\n" +
        "      \"pharmacy_name\": \"Sample Outlet 9 - Extended title for an example branch offering extras\",\n" +
        "      \"pharmacy_lat\": 52.4029434254972,\n" +
        "      \"pharmacy_long\": 0.264987799157965,\n" +
        "      \"pharmacy_address\": \"9 Ninth Street\",\n" +
        "      \"postcode\": \"AA9 9AA\",\n" +
        "      \"telephone\": \"0100000009\",\n" +
        "      \"email\": \"outlet9@mail.example\",\n" +
        "      \"contact\": \"Jordan Sample\",\n" +
        "      \"rooms\": 2,\n" +
        "      \"repeat_processing_time\": \"48h\",\n" +
        "      \"status\": \"premium\",\n" +
        "      \"repeat_delivery\": true,\n" +
        "      \"description\": \"FREE D ELIVEYR FOR EVERYONE!\",\n" +
        "      \"distance\": \"6871.683987447314 km\",\n" +
        "      \"avatar_url\": \"https://avatars.example/shop/99e8d3e0-f545-11e6-8db5-00c845005e91?X-Amz-Algorithm=AWS4-HMAC-SHA256&X-Amz-Credential=EXAMPLEKEYID%2F20180614%2Feu-west-2%2Fs3%2Faws4_request&X-Amz-Date=20180614T083615Z&X-Amz-Expires=604800&X-Amz-Signature=EXAMPLESIGNATURE&X-Amz-SignedHeaders=host\"\n" +
        "    },\n" +
        "    {\n" +
        "      \"pharmacy_id\": \"02d1e580-ed22-11e6-b5f8-057acc18486e\",\n" +
        "      \"pharmacy_name\": \"Sample Outlet 10\",\n" +
        "      \"pharmacy_lat\": 52.1940179151679,\n" +
        "      \"pharmacy_long\": 0.140073308110734,\n" +
        "      \"pharmacy_address\": \"10 Tenth\",\n" +
        "      \"postcode\": \"AA10 1AA\",\n" +
        "      \"telephone\": \"01000000010\",\n" +
        "      \"email\": \"kai.sample@mail.example\",\n" +
        "      \"contact\": \"Kai\",\n" +
        "      \"rooms\": 1,\n" +
        "      \"repeat_processing_time\": \"manual\",\n" +
        "      \"status\": \"free\",\n" +
        "      \"repeat_delivery\": true,\n" +
        "      \"description\": null,\n" +
        "      \"distance\": \"6871.820987085912 km\",\n" +
        "      \"avatar_url\": \"https://avatars.example/shop/02d1e580-ed22-11e6-b5f8-057acc18486e?X-Amz-Algorithm=AWS4-HMAC-SHA256&X-Amz-Credential=EXAMPLEKEYID%2F20180614%2Feu-west-2%2Fs3%2Faws4_request&X-Amz-Date=20180614T083615Z&X-Amz-Expires=604800&X-Amz-Signature=EXAMPLESIGNATURE&X-Amz-SignedHeaders=host\"\n" +
        "    }]";
    // Sends the literal through toPharmacies, so the fixture list is built with the same Gson
    // setup and generic type as JSON that tests supply themselves.
    return toPharmacies(json);
  }

  /**
   * Parses a JSON array into a list of Pharmacy. It follows the usual Gson behaviour: a null
   * argument gives null rather than an empty list, and malformed JSON throws a JsonSyntaxException
   * instead of returning a partial list. An empty array "[]" gives an empty list.
   */
  public static List<Pharmacy> toPharmacies(String json) {
    // A new Gson is built on every call, so each parse uses whatever configuration
    // ApplicationModule.gsonBuilder(true) applies at that moment. The calls share no adapter
    // state.
    Gson gson = ApplicationModule.gsonBuilder(true).create();
    // The anonymous TypeToken subclass keeps the element type List<Pharmacy> at runtime. Without
    // it, erasure would leave Gson with a raw List, and it would fill the list with generic maps
    // instead of Pharmacy objects.
    return gson.fromJson(json, new TypeToken<List<Pharmacy>>(){}.getType());
  }

  /**
   * Returns one MedicineNotification parsed from a single JSON object. The object nests an
   * "adherence" block inside a top-level message, title and type.
   */
  public static MedicineNotification medicineNotification() {
    // The adherence block carries the action, the ids and the timing values as plain numbers. The
    // top level has type "alarm", and the adherence action is "delay". How these keys reach
    // MedicineNotification fields depends on that class's mapping and on the module's Gson setup.
    String json = "{\n" +
        "  \"adherence\": {\n" +
        "    \"action\": \"delay\",\n" +
        "    \"action_time\": 1530019991,\n" +
        "    \"adherence_id\": \"943aa921-7896-11e8-b1ed-1fdf0c42e8ce\",\n" +
        "    \"alarm_time\": 1530020040,\n" +
        "    \"dose_quantity\": 1.0,\n" +
        "    \"note\": \"\",\n" +
        "    \"patient_id\": \"921790f0-7868-11e8-afcb-6c416be84027\",\n" +
        "    \"remedy_id\": \"94394990-7896-11e8-b58f-2560fbfb418e\"\n" +
        "  },\n" +
        "  \"message\": \"Take 1 tablet of Hamamelis 6c homeopathic tablets\",\n" +
        "  \"title\": \"Time to take your medicine!\",\n" +
        "  \"type\": \"alarm\"\n" +
        "}";
    // Builds the same Gson as toPharmacies, so every parsed fixture in this class passes through a
    // single configuration.
    Gson gson = ApplicationModule.gsonBuilder(true).create();
    // Passes the class object directly rather than a TypeToken, because the target is not generic
    // and no type information is lost.
    return gson.fromJson(json, MedicineNotification.class);
  }

  /**
   * Builds a Dependent by assigning its public fields directly, without JSON. Any field not set
   * here keeps whatever default Dependent declares.
   */
  public static Dependent dependent() {
    Dependent dependent = new Dependent();
    dependent.forename = "John";
    dependent.surname = "Smith";
    // new DateTime() is the current instant in the default time zone, so the birthday changes on
    // every call. Two dependents from separate calls will almost never have equal birthdays, and
    // tests that check this value need their own fixed date.
    dependent.birthday = new DateTime();
    dependent.relationship = "friend";
    dependent.gender = "male";
    return dependent;
  }

  /**
   * Returns one GPSurgery parsed from a flat JSON object. No nested objects or arrays are
   * involved.
   */
  public static GPSurgery surgery() {
    // The literal includes null for address_4, note and surgery_email, so the matching fields come
    // out null after parsing. Code under test must therefore handle partial addresses and a
    // missing email. integration_method is "fax", docman_enabled is true, and lat and lon are
    // numbers, not strings.
    String json = "{\n" +
        "      \"surgery_id\": \"D81016\",\n" +
        "      \"address_1\": \"SAMPLE LANE PRACTICE\",\n" +
        "      \"address_2\": \"1 SAMPLE LANE\",\n" +
        "      \"address_3\": \"SAMPLETOWN\",\n" +
        "      \"address_4\": null,\n" +
        "      \"docman_enabled\": true,\n" +
        "      \"integration_method\": \"fax\",\n" +
        "      \"lat\": 52.225830078125,\n" +
        "      \"lon\": 0.12815600633621216,\n" +
        "      \"note\": null,\n" +
        "      \"postcode\": \"AB1 2CD\",\n" +
        "      \"surgery_email\": null,\n" +
        "      \"surgery_fax\": \"+441000000000\",\n" +
        "      \"surgery_name\": \"SAMPLE LANE PRACTICE\"\n" +
        "    }";
    // Uses the same Gson configuration as the other parsed fixtures, so a mapping change made in
    // ApplicationModule shows up here too.
    Gson gson = ApplicationModule.gsonBuilder(true).create();
    return gson.fromJson(json, GPSurgery.class);
  }

  /**
   * Returns one Pharmacy in a detailed shape whose keys differ from the list entries, for example
   * coord_lat, coord_long, address and pharmacy_email instead of the pharmacy_-prefixed keys. Both
   * shapes are parsed into the same Pharmacy class, so which fields get filled depends on how
   * Pharmacy maps each key.
   */
  public static Pharmacy pharmacy() {
    // It shares its pharmacy_id, name, postcode and telephone with the sixth entry of
    // pharmacies(), which lets a test match the detail object to that list item. Its status is
    // "premium" where that list entry says "free". delivery_criteria is a nested object whose
    // radius is the string "5", with one criterion. opening_hours is an empty array, so whatever
    // field it maps to gets no entries. Several other keys are null.
    String json = "{\n" +
        "      \"pharmacy_id\": \"b6659d50-4202-11e7-867e-541dff93edd5\",\n" +
        "      \"address\": \"6 Sixth Street, Sampletown, United Kingdom\",\n" +
        "      \"allow_messaging\": true,\n" +
        "      \"auto_repeat_fax\": null,\n" +
        "      \"coord_lat\": 52.20675319999999,\n" +
        "      \"coord_long\": 0.13358610000000226,\n" +
        "      \"delivery_criteria\": {\n" +
        "        \"radius\": \"5\",\n" +
        "        \"criteria\": [\n" +
        "          \"Free for all patients\"\n" +
        "        ]\n" +
        "      },\n" +
        "      \"description\": null,\n" +
        "      \"docman_enabled\": true,\n" +
        "      \"fax\": null,\n" +
        "      \"gp_checkbox\": null,\n" +
        "      \"hours\": null,\n" +
        "      \"pharmacy_contact\": \"Finley Sample\",\n" +
        "      \"pharmacy_email\": \"finley.sample@mail.example\",\n" +
        "      \"pharmacy_icon\": null,\n" +
        "      \"pharmacy_name\": \"Sample Outlet 6\",\n" +
        "      \"pharmacy_timezone\": null,\n" +
        "      \"postcode\": \"AA6 6AA\",\n" +
        "      \"repeat_delivery\": true,\n" +
        "      \"repeat_processing_time\": \"manual\",\n" +
        "      \"rooms\": 1,\n" +
        "      \"status\": \"premium\",\n" +
        "      \"telephone\": \"01000000006\",\n" +
        "      \"website\": \"http://\",\n" +
        "      \"opening_hours\": [\n" +
        "        \n" +
        "      ],\n" +
        "      \"pharmacy_status\": \"premium\",\n" +
        "      \"is_pmr_enabled\": false,\n" +
        "      \"pmr_name\": null,\n" +
        "      \"avatar_url\": \"https://avatars.example/shop/b6659d50-4202-11e7-867e-541dff93edd5?X-Amz-Algorithm=AWS4-HMAC-SHA256&X-Amz-Credential=EXAMPLEKEYID%2F20180920%2Feu-west-2%2Fs3%2Faws4_request&X-Amz-Date=20180920T104609Z&X-Amz-Expires=604800&X-Amz-Signature=EXAMPLESIGNATURE&X-Amz-SignedHeaders=host\"\n" +
        "    }";
    // Builds the Gson the same way as toPharmacies. It parses a single object, not a list, so no
    // TypeToken is needed.
    Gson gson = ApplicationModule.gsonBuilder(true).create();
    // Deserialises into Pharmacy.class. Keys with no matching field in Pharmacy are skipped under
    // Gson's default handling, so extra keys in this literal do not cause an error.
    return gson.fromJson(json, Pharmacy.class);
  }
}
