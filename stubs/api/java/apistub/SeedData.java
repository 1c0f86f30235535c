/*
 * Part of the API stand-in (see ApiServer): the small data set it ships. Made-up pharmacies,
 * surgeries, services, a medicine catalogue with barcodes, dispensing labels, GP records, shop
 * categories and products, postcodes with addresses, and the lists the app picks from. Times of
 * day are local (Europe/London); "{base}" becomes the server's own address, and every
 * {base}files/img-*.png named here is served as a plain one-colour picture.
 */
package apistub;

final class SeedData {

    private SeedData() {
    }

    static final String JSON = """
{
 "postcodes": [
  {"postcode": "SE1 7PB", "area": "Lambeth, London", "latitude": 51.5031, "longitude": -0.1149,
   "addresses": ["1 River Walk, , , , , London, Greater London", "2 River Walk, , , , , London, Greater London",
                 "Flat 3, 4 River Walk, , , , London, Greater London"]},
  {"postcode": "SE1 9RT", "area": "Southwark, London", "latitude": 51.5046, "longitude": -0.0864,
   "addresses": ["12 Bridge Yard, , , , , London, Greater London", "14 Bridge Yard, , , , , London, Greater London"]},
  {"postcode": "SW1A 1AA", "area": "Westminster, London", "latitude": 51.5010, "longitude": -0.1416,
   "addresses": ["1 Palace Row, , , , , London, Greater London"]},
  {"postcode": "N1 9GU", "area": "Islington, London", "latitude": 51.5362, "longitude": -0.1233,
   "addresses": ["5 Canal Street, , , , , London, Greater London", "7 Canal Street, , , , , London, Greater London"]},
  {"postcode": "M1 1AE", "area": "Manchester", "latitude": 53.4794, "longitude": -2.2453,
   "addresses": ["20 Market Lane, , , , , Manchester, Greater Manchester", "22 Market Lane, , , , , Manchester, Greater Manchester"]},
  {"postcode": "LS1 4AP", "area": "Leeds", "latitude": 53.7997, "longitude": -1.5492, "addresses": []}
 ],
 "pharmacies": [
  {"_id": "ph-riverside", "pharmacy_name": "Riverside Pharmacy", "telephone": "020 7946 0001", "status": "premium",
   "pharmacy_status": "premium", "is_pharmacy_active": true, "commissionable": true,
   "address": "10 River Walk, London", "postcode": "SE1 7PA", "country": "GB",
   "address_object": {"address_line_1": "10 River Walk", "address_line_2": "", "city": "London", "postcode": "SE1 7PA", "country": "GB"},
   "coord_lat": 51.5030, "coord_long": -0.1150, "pharmacy_email": "riverside@pharmacy.example", "pharmacy_contact": "020 7946 0001",
   "website": "https://riverside.pharmacy.example", "pharmacy_icon": "{base}files/img-ph-riverside.png", "avatar_url": "{base}files/img-ph-riverside.png",
   "description": "Family pharmacy by the river.", "timezone": "Europe/London", "gphc_number": "1000001", "gphc_url": "https://gphc.example/1000001",
   "repeat_delivery": true, "delivery_criteria": {"radius": "3", "criteria": ["Within 3 miles of the pharmacy"]},
   "delivery_options": {"collection": {"repeat": true}, "local_delivery": {"repeat": true}, "collection_point": {"repeat": false}},
   "paid_delivery": {"active": true, "timeslot_limit": 3, "free_paid_delivery_age": 60},
   "postal_partner": {"active": false}, "otc_enabled": true, "allow_messaging": true, "gp_checkbox": true,
   "repeat_processing_time": "2 working days", "is_pmr_enabled": false, "rooms": 1,
   "pharmacy_rating": {"totalReviews": 0, "averageRating": 0},
   "associated_surgery": "sg-riverside",
   "opening_hours": [{"day": "Monday", "open": "09:00", "close": "18:00"}, {"day": "Tuesday", "open": "09:00", "close": "18:00"},
     {"day": "Wednesday", "open": "09:00", "close": "18:00"}, {"day": "Thursday", "open": "09:00", "close": "18:00"},
     {"day": "Friday", "open": "09:00", "close": "18:00"}, {"day": "Saturday", "open": "09:00", "close": "13:00"}],
   "chain": {"_id": "chain-riverside", "name": "Riverside Health", "telephone": "020 7946 0001", "paymentPlan": "standard",
     "bundleID": "com.jalrerel", "urls": {"website": "https://riverside.pharmacy.example"},
     "branding": {"brand_colour": "#1565C0", "brand_colour_secondary": "#90CAF9", "logo_url": "{base}files/img-chain-riverside.png"},
     "paid_delivery": {"delivery_cost": 2.5, "delivery_fee": 0.5, "concession_cost": 1.0, "concession_fee": 0.2},
     "payment": {"pay_on_collection": true, "pay_on_collection_in_store": "Pay when you collect"},
     "otc": {"seller_id": "seller-riverside"}}},
  {"_id": "ph-elm", "pharmacy_name": "Elm Street Chemist", "telephone": "020 7946 0002", "status": "free",
   "pharmacy_status": "free", "is_pharmacy_active": true, "commissionable": false,
   "address": "3 Elm Street, London", "postcode": "N1 9GT", "country": "GB",
   "address_object": {"address_line_1": "3 Elm Street", "address_line_2": "", "city": "London", "postcode": "N1 9GT", "country": "GB"},
   "coord_lat": 51.5360, "coord_long": -0.1230, "pharmacy_email": "elm@pharmacy.example", "pharmacy_contact": "020 7946 0002",
   "pharmacy_icon": "{base}files/img-ph-elm.png", "avatar_url": "{base}files/img-ph-elm.png",
   "description": "Neighbourhood chemist.", "timezone": "Europe/London", "gphc_number": "1000002",
   "repeat_delivery": false, "delivery_criteria": {"radius": "0", "criteria": []},
   "delivery_options": {"collection": {"repeat": true}, "local_delivery": {"repeat": false}, "collection_point": {"repeat": false}},
   "postal_partner": {"active": true}, "otc_enabled": false, "allow_messaging": true,
   "paymentMethod": {"code": 4, "name": "card", "pay_on_collection": true},
   "pharmacy_rating": {"totalReviews": 0, "averageRating": 0},
   "associated_surgery": "sg-elm",
   "opening_hours": [{"day": "Monday", "open": "08:00", "close": "20:00"}, {"day": "Tuesday", "open": "08:00", "close": "20:00"},
     {"day": "Wednesday", "open": "08:00", "close": "20:00"}, {"day": "Thursday", "open": "08:00", "close": "20:00"},
     {"day": "Friday", "open": "08:00", "close": "20:00"}, {"day": "Saturday", "open": "10:00", "close": "16:00"},
     {"day": "Sunday", "open": "10:00", "close": "14:00"}],
   "chain": {"_id": "chain-elm", "name": "Elm Street Chemist", "payment": {"pay_on_collection": true}}},
  {"_id": "ph-harbour", "pharmacy_name": "Harbour Pharmacy", "telephone": "0161 496 0003", "status": "premium",
   "pharmacy_status": "premium", "is_pharmacy_active": true, "commissionable": true,
   "address": "18 Market Lane, Manchester", "postcode": "M1 1AD", "country": "GB",
   "address_object": {"address_line_1": "18 Market Lane", "address_line_2": "", "city": "Manchester", "postcode": "M1 1AD", "country": "GB"},
   "coord_lat": 53.4790, "coord_long": -2.2450, "pharmacy_email": "harbour@pharmacy.example", "pharmacy_contact": "0161 496 0003",
   "pharmacy_icon": "{base}files/img-ph-harbour.png", "avatar_url": "{base}files/img-ph-harbour.png",
   "description": "City centre pharmacy.", "timezone": "Europe/London", "gphc_number": "1000003",
   "repeat_delivery": true, "delivery_criteria": {"radius": "5", "criteria": ["Within 5 miles of the pharmacy"]},
   "delivery_options": {"collection": {"repeat": true}, "local_delivery": {"repeat": true}, "collection_point": {"repeat": false}},
   "paid_delivery": {"active": false, "timeslot_limit": 2, "free_paid_delivery_age": 60},
   "postal_partner": {"active": false}, "otc_enabled": true, "allow_messaging": false,
   "pharmacy_rating": {"totalReviews": 0, "averageRating": 0},
   "associated_surgery": "sg-mill",
   "opening_hours": [{"day": "Monday", "open": "09:00", "close": "17:00"}, {"day": "Tuesday", "open": "09:00", "close": "17:00"},
     {"day": "Wednesday", "open": "09:00", "close": "17:00"}, {"day": "Thursday", "open": "09:00", "close": "17:00"},
     {"day": "Friday", "open": "09:00", "close": "17:00"}],
   "chain": {"_id": "chain-harbour", "name": "Harbour Pharmacy", "paid_delivery": {"delivery_cost": 3.0, "delivery_fee": 0.5, "concession_cost": 1.5, "concession_fee": 0.2},
     "payment": {"pay_on_collection": false}, "otc": {"seller_id": "seller-harbour"}}}
 ],
 "surgeries": [
  {"surgery_id": "sg-riverside", "surgery_name": "Riverside Medical Practice", "address_1": "2 Stamford Row", "address_2": "London",
   "postcode": "SE1 7EH", "lat": 51.5020, "lon": -0.1130, "country": "GB", "contactNumber": "020 7946 0101", "odsCode": "Y00001",
   "is_active": true, "gpsoc": "enabled", "integration_method": "gpsoc", "associated_pharmacy": "ph-riverside", "excluded": false},
  {"surgery_id": "sg-elm", "surgery_name": "Elm Street Surgery", "address_1": "9 Elm Street", "address_2": "London",
   "postcode": "N1 9GT", "lat": 51.5365, "lon": -0.1225, "country": "GB", "contactNumber": "020 7946 0102", "odsCode": "Y00002",
   "is_active": true, "integration_method": "email", "associated_pharmacy": "ph-elm", "excluded": false},
  {"surgery_id": "sg-mill", "surgery_name": "Old Mill Surgery", "address_1": "1 Mill Yard", "address_2": "Manchester",
   "postcode": "M1 1AF", "lat": 53.4800, "lon": -2.2440, "country": "GB", "contactNumber": "0161 496 0103", "odsCode": "Y00003",
   "is_active": false, "integration_method": "fax", "associated_pharmacy": "ph-harbour", "excluded": false},
  {"surgery_id": "sg-bridge", "surgery_name": "Bridge Yard Surgery", "address_1": "3 Bridge Yard", "address_2": "London",
   "postcode": "SE1 9QR", "lat": 51.5060, "lon": -0.0880, "country": "GB", "contactNumber": "020 7946 0104", "odsCode": "Y00004",
   "is_active": true, "integration_method": "email", "excluded": true}
 ],
 "master_services": [
  {"service_catalog_id": "svc-flu", "category": "vaccinations", "service_name": "Flu vaccination",
   "service_description": "Seasonal flu jab at the pharmacy.", "service_icon": "{base}files/img-svc-flu.png",
   "image_background": "{base}files/img-svc-flu-bg.png", "html_description": "<p>A quick seasonal flu jab given by a pharmacist.</p>"},
  {"service_catalog_id": "svc-bp", "category": "health_checks", "service_name": "Blood pressure check",
   "service_description": "A free blood pressure reading.", "service_icon": "{base}files/img-svc-bp.png",
   "image_background": "{base}files/img-svc-bp-bg.png", "html_description": "<p>Sit down for a blood pressure reading and advice.</p>"},
  {"service_catalog_id": "svc-travel", "category": "vaccinations", "service_name": "Travel health",
   "service_description": "Advice and vaccines before you travel.", "service_icon": "{base}files/img-svc-travel.png",
   "image_background": "{base}files/img-svc-travel-bg.png", "html_description": "<p>Travel vaccines and antimalarials.</p>"}
 ],
 "service_categories": [
  {"name": "Vaccinations", "category": "vaccinations"},
  {"name": "Health checks", "category": "health_checks"}
 ],
 "pharmacy_services": [
  {"pharmacy_id": "ph-riverside", "service_id": "ps-riverside-flu", "service_catalog_id": "svc-flu", "service_name": "Flu vaccination",
   "service_description": "Seasonal flu jab at the pharmacy.", "service_icon": "{base}files/img-svc-flu.png", "service_enabled": true,
   "service_price": 15.0, "service_quantity": 1, "anytime_booking": false, "call_only": false, "is_pinned": true, "promote": true,
   "promotion_categories": ["vaccinations"], "booking_by": {"online": true, "phone": true}},
  {"pharmacy_id": "ph-riverside", "service_id": "ps-riverside-bp", "service_catalog_id": "svc-bp", "service_name": "Blood pressure check",
   "service_description": "A free blood pressure reading.", "service_icon": "{base}files/img-svc-bp.png", "service_enabled": true,
   "service_price": 0.0, "service_quantity": 1, "anytime_booking": true, "call_only": false, "is_pinned": false, "promote": false,
   "booking_by": {"online": true, "phone": false}},
  {"pharmacy_id": "ph-elm", "service_id": "ps-elm-bp", "service_catalog_id": "svc-bp", "service_name": "Blood pressure check",
   "service_description": "A free blood pressure reading.", "service_icon": "{base}files/img-svc-bp.png", "service_enabled": true,
   "service_price": 0.0, "service_quantity": 1, "anytime_booking": false, "call_only": true, "is_pinned": false, "promote": false,
   "booking_by": {"online": false, "phone": true}},
  {"pharmacy_id": "ph-harbour", "service_id": "ps-harbour-travel", "service_catalog_id": "svc-travel", "service_name": "Travel health",
   "service_description": "Advice and vaccines before you travel.", "service_icon": "{base}files/img-svc-travel.png", "service_enabled": true,
   "service_price": 25.0, "service_quantity": 1, "anytime_booking": false, "call_only": false, "is_pinned": false, "promote": true,
   "booking_by": {"online": true, "phone": true}}
 ],
 "banners": [
  {"bannerID": "bn-riverside-1", "chainID": "chain-riverside", "title": "Order your repeat prescription", "link": "app://orders/new",
   "url": "{base}files/img-banner-repeat.png"}
 ],
 "otc_banners": [
  {"bannerID": "bn-riverside-otc", "chainID": "chain-riverside", "title": "Hay fever season", "link": "app://shop/allergy",
   "url": "{base}files/img-banner-hayfever.png"}
 ],
 "clinics": [
  {"_id": "cl-weight", "title": "Weight management clinic", "categories": ["weight"], "summary": "Support to reach a healthy weight.",
   "details": "<p>An online assessment, then a plan agreed with a pharmacist.</p>", "image": "{base}files/img-clinic-weight.png",
   "logo": "{base}files/img-clinic-weight-logo.png", "url": "{base}clinics/cl-weight/assessment"}
 ],
 "shop_groups": [
  {"_id": "otc", "title": "Everyday health", "description": "Pain relief, allergy and skin care", "image_url": "{base}files/img-group-otc.png"},
  {"_id": "treatments", "title": "Treatments", "description": "Pharmacy medicines after a short questionnaire", "image_url": "{base}files/img-group-treatments.png"}
 ],
 "shop_categories": [
  {"_id": "cat-pain", "group": "otc", "index": 1, "title": "Pain relief", "description": "Headaches, aches and fever", "image_url": "{base}files/img-cat-pain.png"},
  {"_id": "cat-allergy", "group": "otc", "index": 2, "title": "Allergy", "description": "Hay fever and allergies", "image_url": "{base}files/img-cat-allergy.png"},
  {"_id": "cat-skin", "group": "otc", "index": 3, "title": "Skin care", "description": "Creams and ointments", "image_url": "{base}files/img-cat-skin.png"},
  {"_id": "cat-men", "group": "treatments", "index": 1, "title": "Men's health", "description": "Treatments for men", "image_url": "{base}files/img-cat-men.png"}
 ],
 "products": [
  {"product_id": "pr-paracetamol-16", "product_name": "Paracetamol 500mg tablets (16)", "description": "For headaches, aches and fever.",
   "price": 0.79, "category_group": "otc", "category": "cat-pain", "organisation_name": "Riverside Pharmacy",
   "product_image_url": "{base}files/img-pr-paracetamol.png", "images": ["{base}files/img-pr-paracetamol.png"], "approved": true},
  {"product_id": "pr-ibuprofen-16", "product_name": "Ibuprofen 200mg tablets (16)", "description": "For pain and inflammation.",
   "price": 1.25, "category_group": "otc", "category": "cat-pain", "organisation_name": "Riverside Pharmacy",
   "product_image_url": "{base}files/img-pr-ibuprofen.png", "images": ["{base}files/img-pr-ibuprofen.png"], "approved": true},
  {"product_id": "pr-cetirizine-30", "product_name": "Cetirizine 10mg tablets (30)", "description": "One-a-day hay fever relief.",
   "price": 2.99, "category_group": "otc", "category": "cat-allergy", "organisation_name": "Riverside Pharmacy",
   "product_image_url": "{base}files/img-pr-cetirizine.png", "images": ["{base}files/img-pr-cetirizine.png"], "approved": true},
  {"product_id": "pr-emollient-500", "product_name": "Emollient cream 500g", "description": "For dry skin.",
   "price": 5.49, "category_group": "otc", "category": "cat-skin", "organisation_name": "Harbour Pharmacy",
   "product_image_url": "{base}files/img-pr-emollient.png", "images": ["{base}files/img-pr-emollient.png"], "approved": true},
  {"product_id": "pr-hairloss-60", "product_name": "Hair loss treatment (60)", "description": "Pharmacy medicine: a short questionnaire first.",
   "price": 24.99, "category_group": "treatments", "category": "cat-men", "organisation_name": "Riverside Pharmacy",
   "product_image_url": "{base}files/img-pr-hairloss.png", "images": ["{base}files/img-pr-hairloss.png"], "approved": true,
   "p_med": 1, "metafield": {"p_med": 1}}
 ],
 "questionnaires": [
  {"_id": 2, "sections": [
    {"section": 1, "title": "Patient details", "questions": [
      {"_id": "q1", "section": 1, "position": 1, "type": "single_radio_selection", "question": "Who will use this medicine?*", "required": true,
       "answers": [{"value": "Me", "questions": null}, {"value": "Someone else", "questions": [{"_id": "q1a", "section": 1, "position": 1,
          "type": "free_text", "question": "How old is the person who will use this medicine?*", "required": true, "answers": [{"value": ""}]}]}]},
      {"_id": "q2", "section": 1, "position": 2, "type": "single_selection", "question": "Are they taking any other medicines?*", "required": true,
       "answers": [{"value": "Yes", "questions": [{"_id": "q2a", "section": 1, "position": 1, "type": "free_text",
          "question": "Which medicines?*", "required": true, "answers": [{"value": ""}]}]}, {"value": "No", "questions": null}]}]},
    {"section": 2, "title": "Consent", "questions": [
      {"_id": "q3", "section": 2, "position": 3, "type": "consent", "required": true,
       "question": "I have read the product information and will read the leaflet before use.", "answers": [{"value": "Yes", "questions": null}]}]}]}
 ],
 "medicine_types": [
  {"name": "Tablets", "avatar_url": "{base}files/img-type-tablets.png"},
  {"name": "Capsules", "avatar_url": "{base}files/img-type-capsules.png"},
  {"name": "Cream", "avatar_url": "{base}files/img-type-cream.png"},
  {"name": "Drops", "avatar_url": "{base}files/img-type-drops.png"},
  {"name": "Injections", "avatar_url": "{base}files/img-type-injections.png"},
  {"name": "Inhaler", "avatar_url": "{base}files/img-type-inhaler.png"},
  {"name": "Others", "avatar_url": "{base}files/img-type-others.png"}
 ],
 "medicines": [
  {"medicine_id": "md-amlodipine-5", "medicine_name": "Amlodipine", "generic_name": "Amlodipine besilate", "form": "Tablets", "strength": "5mg",
   "medicine_type": "Tablets", "barcode": "5000000000011", "controlled": false, "price": 9.65},
  {"medicine_id": "md-amlodipine-10", "medicine_name": "Amlodipine", "generic_name": "Amlodipine besilate", "form": "Tablets", "strength": "10mg",
   "medicine_type": "Tablets", "barcode": "5000000000028", "controlled": false, "price": 9.65},
  {"medicine_id": "md-atorvastatin-20", "medicine_name": "Atorvastatin", "generic_name": "Atorvastatin calcium", "form": "Tablets", "strength": "20mg",
   "medicine_type": "Tablets", "barcode": "5000000000035", "controlled": false, "price": 9.65},
  {"medicine_id": "md-metformin-500", "medicine_name": "Metformin", "generic_name": "Metformin hydrochloride", "form": "Tablets", "strength": "500mg",
   "medicine_type": "Tablets", "barcode": "5000000000042", "controlled": false, "price": 9.65},
  {"medicine_id": "md-omeprazole-20", "medicine_name": "Omeprazole", "generic_name": "Omeprazole", "form": "Capsules", "strength": "20mg",
   "medicine_type": "Capsules", "barcode": "5000000000059", "controlled": false, "price": 9.65},
  {"medicine_id": "md-salbutamol-100", "medicine_name": "Salbutamol", "generic_name": "Salbutamol sulfate", "form": "Inhaler", "strength": "100mcg",
   "medicine_type": "Inhaler", "barcode": "5000000000066", "controlled": false, "price": 9.65},
  {"medicine_id": "md-hydrocortisone-1", "medicine_name": "Hydrocortisone", "generic_name": "Hydrocortisone", "form": "Cream", "strength": "1%",
   "medicine_type": "Cream", "barcode": "5000000000073", "controlled": false, "price": 9.65},
  {"medicine_id": "md-levothyroxine-50", "medicine_name": "Levothyroxine", "generic_name": "Levothyroxine sodium", "form": "Tablets", "strength": "50mcg",
   "medicine_type": "Tablets", "barcode": "5000000000080", "controlled": false, "price": 9.65},
  {"medicine_id": "md-microgynon", "medicine_name": "Levonorgestrel with ethinylestradiol", "generic_name": "Combined pill", "form": "Tablets", "strength": "150mcg/30mcg",
   "medicine_type": "Tablets", "barcode": "5000000000097", "controlled": false, "price": 9.65},
  {"medicine_id": "md-morphine-10", "medicine_name": "Morphine sulfate", "generic_name": "Morphine sulfate", "form": "Oral solution", "strength": "10mg/5ml",
   "medicine_type": "Others", "barcode": "5000000000103", "controlled": true, "price": 9.65}
 ],
 "dispense_labels": [
  {"printed_code": "DL0000000001", "dispense_id": "dl-1", "pharmacy_id": "ph-riverside", "medicine_name": "Amlodipine 5mg tablets",
   "instruction": "Take ONE tablet each morning", "special_instruction": "", "caution": "", "course_quantity": 28, "date_modified": 1735689600,
   "suggested_schedule": [{"day_offset": -1, "day_iterator": 1, "dose_min": 1, "dose_max": 1, "alarm_window": 28800}]},
  {"printed_code": "DL0000000002", "dispense_id": "dl-2", "pharmacy_id": "ph-riverside", "medicine_name": "Metformin 500mg tablets",
   "instruction": "Take ONE tablet twice a day with food", "special_instruction": "Take with or after food", "caution": "", "course_quantity": 56,
   "date_modified": 1735689600,
   "suggested_schedule": [{"day_offset": -1, "day_iterator": 1, "dose_min": 1, "dose_max": 1, "alarm_window": 28800},
                          {"day_offset": -1, "day_iterator": 1, "dose_min": 1, "dose_max": 1, "alarm_window": 64800}]}
 ],
 "gp_records": [
  {"nhs_number": "9434765919", "ods_code": "Y00001", "medicines": [
    {"medicine_name": "Amlodipine", "medicine_id": "md-amlodipine-5", "medicine_type": "Tablets", "dose_discrete": "5mg",
     "instruction": "One tablet daily", "course_quantity": "28", "source": "gp", "can_request": true},
    {"medicine_name": "Atorvastatin", "medicine_id": "md-atorvastatin-20", "medicine_type": "Tablets", "dose_discrete": "20mg",
     "instruction": "One tablet at night", "course_quantity": "28", "source": "gp", "can_request": true}]}
 ],
 "exemptions": [
  {"exemption_status": " _EXEMPTION_STATUS", "readable_status": "I pay for my prescriptions", "certificate_required": false, "description": "No exemption: you pay the prescription charge."},
  {"exemption_status": "A_EXEMPTION_STATUS", "readable_status": "Aged 60 or over", "certificate_required": false, "description": "You are 60 years of age or over."},
  {"exemption_status": "B_EXEMPTION_STATUS", "readable_status": "Under 16", "certificate_required": false, "description": "You are under 16."},
  {"exemption_status": "C_EXEMPTION_STATUS", "readable_status": "16 to 18 in full-time education", "certificate_required": false, "description": "You are 16, 17 or 18 and in full-time education."},
  {"exemption_status": "D_EXEMPTION_STATUS", "readable_status": "Maternity exemption certificate", "certificate_required": true, "description": "You have a valid maternity exemption certificate."},
  {"exemption_status": "E_EXEMPTION_STATUS", "readable_status": "Medical exemption certificate", "certificate_required": true, "description": "You have a valid medical exemption certificate."},
  {"exemption_status": "F_EXEMPTION_STATUS", "readable_status": "Prescription prepayment certificate", "certificate_required": true, "description": "You have a valid prescription prepayment certificate."},
  {"exemption_status": "H_EXEMPTION_STATUS", "readable_status": "Income Support", "certificate_required": false, "description": "You get Income Support."},
  {"exemption_status": "L_EXEMPTION_STATUS", "readable_status": "HC2 certificate", "certificate_required": true, "description": "You have a full help with health costs certificate (HC2)."},
  {"exemption_status": "X_EXEMPTION_STATUS", "readable_status": "X", "certificate_required": false, "description": "Prescriptions are free where you live."}
 ],
 "relationships": [
  {"relationship_name": "child"}, {"relationship_name": "parent"}, {"relationship_name": "partner"},
  {"relationship_name": "grandparent"}, {"relationship_name": "friend"}, {"relationship_name": "other"}
 ],
 "avatars": [
  {"type": "people", "name": "avatar-1", "avatar_index": 1, "url": "{base}files/img-avatar-1.png"},
  {"type": "people", "name": "avatar-2", "avatar_index": 2, "url": "{base}files/img-avatar-2.png"},
  {"type": "people", "name": "avatar-3", "avatar_index": 3, "url": "{base}files/img-avatar-3.png"},
  {"type": "pets", "name": "avatar-pet-1", "avatar_index": 1, "url": "{base}files/img-avatar-pet-1.png"}
 ],
 "attributions": [
  {"_id": "at-search", "name": "Internet search", "commissionable": "true"},
  {"_id": "at-friend", "name": "A friend or family member", "commissionable": "true"},
  {"_id": "at-pharmacy", "name": "My pharmacy", "commissionable": "true"},
  {"_id": "at-gp", "name": "My GP surgery", "commissionable": "false"},
  {"_id": "other", "name": "Other", "commissionable": "false", "otherReason": ""}
 ]
}
""";
}
