package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.di.ApplicationModule
import com.jalrerel.ui.screens.pharmacy.products.QuestionRequest

/**
 * Questionnaire as received from the API, holding an id and its sections. Gson fills the fields by
 * their serialized names, and the class is Parcelable by hand so it can be passed between Android
 * components.
 */
class Questionnaire(
     @SerializedName("_id") @Expose
     val questionnaireId: Int,

     @SerializedName("sections") @Expose
     val sections: ArrayList<Section>
) :  Parcelable{
     /**
      * Companion properties are initialised when the Questionnaire class is first loaded. The
      * first use of the class, including Android looking up CREATOR to unparcel one, therefore
      * runs both Gson parses below. An exception thrown while parsing surfaces as an
      * initialisation error of the class.
      */
     companion object{
          @JvmField
          val CREATOR: Parcelable.Creator<Questionnaire> = Creator()

          // Sample questionnaires parsed from embedded JSON responses
          val mockedEd: Questionnaire = (ApplicationModule.gsonBuilder(true).create().fromJson(
               "" +
          "{\"data\":[{\"_id\":1,\"sections\":[{\"title\":\"Patient Details\",\"section\":1,\"questions\":[{\"_id\":\"939a9f50-1633-11ec-bc0a-45b7c82b99ae\",\"section\":1,\"position\":1,\"type\":\"single_selection\",\"question\":\"Are you aged under 18?\",\"answers\":[{\"value\":\"Yes\"},{\"value\":\"No\"}],\"required\":true},{\"_id\":\"939a9f51-1633-11ec-bc0a-45b7c82b99ae\",\"section\":1,\"position\":2,\"type\":\"single_selection\",\"question\":\"Are you male?\",\"answers\":[{\"value\":\"Yes\"},{\"value\":\"No\"}],\"required\":true}]},{\"title\":\"Medical Conditions\",\"section\":2,\"questions\":[{\"_id\":\"939ac660-1633-11ec-bc0a-45b7c82b99ae\",\"section\":2,\"position\":3,\"type\":\"single_selection\",\"question\":\"Are you allergic to Sildenafil or any of the ingredients of this medicine?\",\"answers\":[{\"value\":\"Yes\"},{\"value\":\"No\"}],\"required\":true},{\"_id\":\"939ac661-1633-11ec-bc0a-45b7c82b99ae\",\"section\":2,\"position\":4,\"type\":\"single_selection\",\"question\":\"Are you experiencing erectile dysfunction (ED) (i.e. difficulty in getting and/or maintaining an erection satisfactory for sexual performance)?\",\"answers\":[{\"value\":\"Yes\"},{\"value\":\"No\"}],\"required\":true},{\"_id\":\"939ac662-1633-11ec-bc0a-45b7c82b99ae\",\"section\":2,\"position\":5,\"type\":\"single_selection\",\"question\":\"Are you already receiving treatment for the condition?\",\"answers\":[{\"value\":\"Yes\"},{\"value\":\"No\"}],\"required\":true},{\"_id\":\"939ac663-1633-11ec-bc0a-45b7c82b99ae\",\"section\":2,\"position\":6,\"type\":\"single_selection\",\"question\":\"Has your doctor advised that you are not fit enough for any physical and/or sexual activity?\",\"answers\":[{\"value\":\"Yes\"},{\"value\":\"No\"}],\"required\":true},{\"_id\":\"939ac664-1633-11ec-bc0a-45b7c82b99ae\",\"section\":2,\"position\":7,\"type\":\"single_selection\",\"question\":\"Do you feel very breathless or experience chest pain with light or moderate physical activity, such as walking briskly for 20 minutes or climbing two flights of stairs?\",\"answers\":[{\"value\":\"Yes\"},{\"value\":\"No\"}],\"required\":true},{\"_id\":\"939ac665-1633-11ec-bc0a-45b7c82b99ae\",\"section\":2,\"position\":8,\"type\":\"single_selection\",\"question\":\"Have you had a heart attack or stroke within the last 6 months?\",\"answers\":[{\"value\":\"Yes\"},{\"value\":\"No\"}],\"required\":true}]},{\"title\":\"Medical Conditions\",\"section\":3,\"questions\":[{\"_id\":\"939ac666-1633-11ec-bc0a-45b7c82b99ae\",\"section\":3,\"position\":9,\"type\":\"multi_selection\",\"question\":\"Do you have any other heart problems or are under the doctor's care for any of the following (please tick as applicable)?\",\"answers\":[{\"value\":\"Low blood pressure or uncontrolled high blood pressure\"},{\"value\":\"Unstable angina (chest pain)\"},{\"value\":\"Irregular heart beat or palpitations (arrhythmia)\"},{\"value\":\"A problem with one of the valves in your heart (valvular heart disease)\"},{\"value\":\"A problem where the heart muscle becomes inflamed and does not work as well as it should (cardiomyopathy)\"},{\"value\":\"Heart problems causing blood flow issues (e.g. left ventricular outflow obstruction, aortic narrowing) or severe cardiac failure\"},{\"value\":\"None of the above\"},{\"value\":\"Other\",\"questions\":[{\"_id\":\"939ac666-1633-11ec-bc0a-45b7c82b92ze\",\"type\":\"free_text\",\"required\":true,\"question\":\"Please specify\",\"answers\":[{\"value\":\"\"}]}]}],\"required\":true}]},{\"title\":\"Medical Conditions\",\"section\":4,\"questions\":[{\"_id\":\"939ac667-1633-11ec-bc0a-45b7c82b99ae\",\"section\":4,\"position\":10,\"type\":\"single_selection\",\"question\":\"Do you have Peyronie's disease or any other deformation of the penis?\",\"answers\":[{\"value\":\"Yes\"},{\"value\":\"No\"}],\"required\":true},{\"_id\":\"939aed70-1633-11ec-bc0a-45b7c82b99ae\",\"section\":4,\"position\":11,\"type\":\"single_selection\",\"question\":\"Have you ever had loss of vision because of damage to the optic nerve (such as non-arteritic anterior ischaemic optic neuropathy (NAION)) or have an inherited eye disease (such as retinitis pigmentosa)?\",\"answers\":[{\"value\":\"Yes\"},{\"value\":\"No\"}],\"required\":true},{\"_id\":\"939aed71-1633-11ec-bc0a-45b7c82b99ae\",\"section\":4,\"position\":12,\"type\":\"single_selection\",\"question\":\"Do you have galactose intolerance, Lapp lactase deficiency or glucose-galactose malabsorption?\",\"answers\":[{\"value\":\"Yes\"},{\"value\":\"No\"}],\"required\":true},{\"_id\":\"939ae 2022-02-25 15:35:18.898 25539-31995/com.healthera.jalrerel D/OkHttp: d72-1633-11ec-bc0a-45b7c82b99ae\",\"section\":4,\"position\":13,\"type\":\"single_selection\",\"question\":\"Do you have previously diagnosed hepatic (liver) disease (including cirrhosis of the liver) or severe renal (kidney) impairment?\",\"answers\":[{\"value\":\"Yes\"},{\"value\":\"No\"}],\"required\":true},{\"_id\":\"939aed73-1633-11ec-bc0a-45b7c82b99ae\",\"section\":4,\"position\":14,\"type\":\"single_selection\",\"question\":\"Do you have any of the following: sickle cell anaemia, multiple myeloma or leukaemia?\",\"answers\":[{\"value\":\"Yes\"},{\"value\":\"No\"}],\"required\":true},{\"_id\":\"939aed74-1633-11ec-bc0a-45b7c82b99ae\",\"section\":4,\"position\":15,\"type\":\"single_selection\",\"question\":\"Do you have any bleeding issues (e.g. haemophilia) or have active stomach ulcers?\",\"answers\":[{\"value\":\"Yes\"},{\"value\":\"No\"}],\"required\":true}]},{\"title\":\"Medication\",\"section\":5,\"questions\":[{\"_id\":\"939aed75-1633-11ec-bc0a-45b7c82b99ae\",\"section\":5,\"position\":16,\"type\":\"single_selection\",\"question\":\"Do you currently take any other medication either prescribed by your doctor or purchased over the counter?\",\"answers\":[{\"value\":\"Yes\",\"questions\":[{\"_id\":\"939ac666-1611-11ec-bc0a-45b7c82b99ae\",\"type\":\"free_text\",\"required\":true,\"question\":\"Please list any other medication that you are taking including vitamins or herbal remedies (please state \\\"none\\\" if other medication is already captured within answers provided above).\",\"answers\":[{\"value\":\"\"}]}]},{\"value\":\"No\"}],\"required\":true},{\"_id\":\"939b1480-1633-11ec-bc0a-45b7c82b99ae\",\"section\":5,\"position\":17,\"type\":\"consent\",\"question\":\"I confirm that I have read the information in this questionnaire and will follow the advice shown here and in the product leaflet.\",\"answers\":[{\"value\":\"Yes\"}],\"required\":true}]}]}]}",
               object : TypeToken<DefaultResponse<Questionnaire>>(){}.type
          ) as DefaultResponse<Questionnaire>).response_2

          /**
           * Built the same way as mockedEd: a fresh Gson from ApplicationModule.gsonBuilder(true),
           * a TypeToken so the generic DefaultResponse<Questionnaire> type survives erasure, and
           * an unchecked cast of the result.
           */
          val mockedCC: Questionnaire = (ApplicationModule.gsonBuilder(true).create().fromJson(
               "" +
                       "{\"data\":[{\"_id\":1,\"sections\":[{\"title\":\"Patient Details\",\"section\":1,\"questions\":[{\"question\":\"Who will use this medicine?*\",\"position\":1,\"section\":1,\"required\":true,\"_id\":\"39c5297f-9662-48d7-b544-7c88d8c90623\",\"type\":\"single_radio_selection\",\"answers\":[{\"value\":\"Me\",\"questions\":[{\"_id\":\"75e24eb7-29c3-43c1-a907-6f7f5e4e26f0\",\"question\":\"How old is the person who will use this medicine?*\",\"type\":\"free_text\",\"required\":true,\"answers\":[{\"value\":\"e.g: \'25 years\' or \'8 months\"}]}]},{\"value\":\"Myself & someone else\",\"questions\":[{\"question\":\"How old is the youngest person who will use this medicine?*\",\"type\":\"free_text\",\"_id\":\"db96fa9a-40a0-467a-89a0-48262036b97a\",\"required\":true,\"answers\":[{\"value\":\"e.g: \'25 years\' or \'8 months\"}]},{\"question\":\"How old is the olders person who will use this medicine?*\",\"type\":\"free_text\",\"_id\":\"42e7af68-fd77-4224-83e3-a17469bde197\",\"required\":true,\"answers\":[{\"value\":\"e.g: \'25 years\' or \'8 months\"}]}]},{\"value\":\"Someone else\",\"questions\":[{\"_id\":\"9d455a83-fe9b-4947-92df-076997c76b52\",\"question\":\"How old is the person who will use this medicine?*\",\"type\":\"free_text\",\"required\":true,\"answers\":[{\"value\":\"e.g: \'25 years\' or \'8 months\"}]}]}]},{\"question\":\"Will the user(s) of this medicine be: *\",\"position\":2,\"section\":1,\"required\":true,\"_id\":\"d4d64cb5-522c-4cb3-a0aa-09789fa6757c\",\"type\":\"single_radio_selection\",\"answers\":[{\"value\":\"Male\"},{\"value\":\"Female\",\"questions\":[{\"_id\":\"c6714a5c-de2b-4727-b58f-7bdedaeb6e76\",\"question\":\"Is the person who will be using this medicine pregnant?*\",\"required\":true,\"type\":\"single_radio_selection\",\"answers\":[{\"value\":\"Yes\"},{\"value\":\"No\"},{\"value\":\"I don\'t know\"}]},{\"question\":\"Is the person who will be using this medicine breastfeeding?*\",\"required\":true,\"_id\":\"c2fb9bb5-220d-4048-a0e1-dfbef29eb1ae\",\"type\":\"single_radio_selection\",\"answers\":[{\"value\":\"Yes\"},{\"value\":\"No\"},{\"value\":\"I don\'t know\"}]}]},{\"value\":\"Male and Female\",\"questions\":[{\"question\":\"Is the person who will be using this medicine pregnant?*\",\"required\":true,\"_id\":\"9e43c68b-e3ad-4b6b-9e23-17aae7e6f3cc\",\"type\":\"single_radio_selection\",\"answers\":[{\"value\":\"Yes\"},{\"value\":\"No\"},{\"value\":\"I don\'t know\"}]},{\"question\":\"Is the person who will be using this medicine breastfeeding?*\",\"required\":true,\"_id\":\"7ae86dab-f00b-4ef6-b3cf-d5dc401bd298\",\"type\":\"single_radio_selection\",\"answers\":[{\"value\":\"Yes\"},{\"value\":\"No\"},{\"value\":\"I don\'t know\"}]}]}]}]},{\"section\":2,\"title\":\"Symptoms\",\"questions\":[{\"question\":\"What will this medicine be used for?*\",\"type\":\"free_text\",\"section\":2,\"_id\":\"077516ac-c971-4426-b321-bc5eee0fffa8\",\"position\":3,\"required\":true,\"answers\":[{\"value\":\"\"}]},{\"question\":\"How long have the symptoms been present? *\",\"type\":\"free_text\",\"section\":2,\"_id\":\"5d31f33a-f7c6-4ea3-82c3-3a41b7b7c0d9\",\"position\":4,\"required\":true,\"answers\":[{\"value\":\"\"}]},{\"question\":\"Have any medicines been already taken to treat these symptoms? *\",\"type\":\"single_selection\",\"_id\":\"e0792ebd-1c71-4d43-bcca-f1f45b4f589f\",\"position\":5,\"section\":2,\"required\":true,\"answers\":[{\"value\":\"Yes\",\"questions\":[{\"_id\":\"4c2fd8de-38e4-41d5-a0d5-fb94d43de848\",\"question\":\"Please list the medicines already taken*\",\"required\":true,\"type\":\"free_text\",\"answers\":[{\"value\":\"\"}]}]},{\"value\":\"No\"}]}]},{\"section\":3,\"title\":\"Medicine History\",\"questions\":[{\"question\":\"Does the person who will use this medicine have any medical conditions? *\",\"type\":\"single_selection\",\"_id\":\"66d729f1-b4cc-4073-b40d-4b75f24d24f0\",\"position\":6,\"section\":3,\"required\":true,\"answers\":[{\"value\":\"Yes\",\"questions\":[{\"_id\":\"ca54797e-b842-4da4-9a0c-4259c4134f53\",\"question\":\"Please list the medical conditions below: *\",\"required\":true,\"type\":\"free_text\",\"answers\":[{\"value\":\"\"}]}]},{\"value\":\"No\"}]},{\"question\":\"Is the person who will use this medicine currently taking any medication? *\",\"type\":\"single_selection\",\"_id\":\"0e15fb46-fc34-4ca5-99ea-5b3590edf285\",\"position\":7,\"section\":3,\"required\":true,\"answers\":[{\"value\":\"Yes\",\"questions\":[{\"question\":\"Please list the medications below: *\",\"required\":true,\"type\":\"free_text\",\"answers\":[{\"value\":\"\"}]}]},{\"value\":\"No\"}]},{\"question\":\"Do you have any questions or concerns about this medicine that you would like to make the pharmacy team aware of?\",\"type\":\"free_text\",\"_id\":\"4189e90f-7af1-48d0-95db-de797092ec53\",\"position\":8,\"required\":false,\"answers\":[{\"value\":\"\"}]}]},{\"section\":4,\"title\":\"Consent\",\"questions\":[{\"_id\":\"21869f11-ee6a-4f18-9cb1-b5c22028df5c\",\"question\":\"Have you read the information on the product page and will you read the Patient Information Leaflet before taking this medicine? *\",\"required\":true,\"section\":4,\"position\":9,\"type\":\"single_selection\",\"answers\":[{\"value\":\"Yes\"},{\"value\":\"No\"}]},{\"_id\":\"13d09521-0e2b-4e6f-bf25-bd9671b3a033\",\"question\":\"This medicine should only be used for short term relief. If your symptoms persist you should consult your GP. By confirming below, you are stating that you understand this medicine is for short term use only.\",\"required\":true,\"section\":4,\"position\":10,\"type\":\"consent\",\"answers\":[{\"value\":\"Yes\"}]}]}]}]}",
               object : TypeToken<DefaultResponse<Questionnaire>>(){}.type
          ) as DefaultResponse<Questionnaire>).response_2
     }

     /**
      * Flattens the questionnaire into one request per question, walking sections in list order
      * and then section.allQuestions in their order. A questionnaire with no sections, or sections
      * with no questions, gives an empty list.
      */
     fun mapToRequest(): ArrayList<QuestionRequest>{
          return ArrayList<QuestionRequest>().apply {
               // this@Questionnaire is needed because inside apply the receiver is the new
               // ArrayList, not the questionnaire.
               for (section in this@Questionnaire.sections) {
                    for (question in section.allQuestions){
                         add(
                              QuestionRequest(
                                   question.question,
                                   question.position,
                                   question.answers
                                        .filter { it.isAnswered() }
                              )
                         )
                    }
               }
          }
     }

     /**
      * Returns 0 because nothing written to the parcel is a file descriptor.
      */
     override fun describeContents(): Int = 0

     /**
      * The write order (id, section count, then each Section in list order) is the exact order
      * createFromParcel reads back. Reordering, adding or removing a field on one side without the
      * other shifts every later read.
      */
     override fun writeToParcel(parcel: Parcel, flags: Int) {
          parcel.writeInt(questionnaireId)
          // The size is written ahead of the sections because Section data carries no terminator.
          // The reader needs the count to know how many Section.CREATOR calls to make.
          parcel.writeInt(sections.size)
          sections.forEach {
             it.writeToParcel(parcel, flags)
          }
     }

     class Creator : Parcelable.Creator<Questionnaire> {
          /**
           * Reads in the same order writeToParcel writes: questionnaireId first, then the section
           * count. Argument evaluation order in Kotlin is left to right, which keeps the id read
           * before the count.
           */
          override fun createFromParcel(parcel: Parcel): Questionnaire {
               return Questionnaire(
                    parcel.readInt(),
                    arrayListOf<Section>().apply {
                         // The range bound is read once, when the range is built, so the count
                         // written first is consumed before any Section is read. A count of zero
                         // reads no sections and yields an empty list.
                         for (i in 0 until parcel.readInt()){
                              // Each Section consumes its own bytes from the shared parcel
                              // position. Section's writeToParcel and Section.CREATOR must stay in
                              // step, or every following section is misread.
                              add(Section.CREATOR.createFromParcel(parcel))
                         }
                    }
               )
          }

          /**
           * Returns an array of nulls of the requested size, as the Parcelable.Creator contract
           * expects.
           */
          override fun newArray(size: Int): Array<Questionnaire?> = arrayOfNulls(size)
     }

}
