package com.google.firebase.icing;

public final class R {
  private R() {}

  public static final class attr {
    public static final int allowShortcuts = 0x7f040031;
    public static final int contentProviderUri = 0x7f040167;
    public static final int corpusId = 0x7f040177;
    public static final int corpusVersion = 0x7f040178;
    public static final int defaultIntentAction = 0x7f0401bc;
    public static final int defaultIntentActivity = 0x7f0401bd;
    public static final int defaultIntentData = 0x7f0401be;
    public static final int documentMaxAgeSecs = 0x7f0401f4;
    public static final int featureType = 0x7f04024a;
    public static final int indexPrefixes = 0x7f0402d4;
    public static final int inputEnabled = 0x7f0402e9;
    public static final int noIndex = 0x7f040426;
    public static final int paramName = 0x7f040454;
    public static final int paramValue = 0x7f040455;
    public static final int perAccountTemplate = 0x7f04045e;
    public static final int schemaOrgProperty = 0x7f04049e;
    public static final int schemaOrgType = 0x7f04049f;
    public static final int searchEnabled = 0x7f0404a4;
    public static final int searchLabel = 0x7f0404a7;
    public static final int sectionContent = 0x7f0404a9;
    public static final int sectionFormat = 0x7f0404aa;
    public static final int sectionId = 0x7f0404ab;
    public static final int sectionType = 0x7f0404ac;
    public static final int sectionWeight = 0x7f0404ad;
    public static final int semanticallySearchable = 0x7f0404b8;
    public static final int settingsDescription = 0x7f0404ba;
    public static final int sourceClass = 0x7f0404fc;
    public static final int subsectionSeparator = 0x7f040528;
    public static final int toAddressesSection = 0x7f0405cc;
    public static final int trimmable = 0x7f0405f1;
    public static final int userInputSection = 0x7f040602;
    public static final int userInputTag = 0x7f040603;
    public static final int userInputValue = 0x7f040604;

    private attr() {}
  }
  public static final class id {
    public static final int contact = 0x7f0a018d;
    public static final int date = 0x7f0a01b4;
    public static final int demote_common_words = 0x7f0a01c0;
    public static final int demote_rfc822_hostnames = 0x7f0a01c1;
    public static final int email = 0x7f0a0214;
    public static final int html = 0x7f0a02a3;
    public static final int icon_uri = 0x7f0a02b2;
    public static final int index_entity_types = 0x7f0a0322;
    public static final int instant_message = 0x7f0a0335;
    public static final int intent_action = 0x7f0a0339;
    public static final int intent_activity = 0x7f0a033a;
    public static final int intent_data = 0x7f0a033b;
    public static final int intent_data_id = 0x7f0a033c;
    public static final int intent_extra_data = 0x7f0a033d;
    public static final int large_icon_uri = 0x7f0a034d;
    public static final int match_global_nicknames = 0x7f0a03ea;
    public static final int omnibox_title_section = 0x7f0a045f;
    public static final int omnibox_url_section = 0x7f0a0460;
    public static final int plain = 0x7f0a04a1;
    public static final int rfc822 = 0x7f0a04f9;
    public static final int text1 = 0x7f0a059d;
    public static final int text2 = 0x7f0a059e;
    public static final int thing_proto = 0x7f0a0703;
    public static final int url = 0x7f0a0735;

    private id() {}
  }
  public static final class styleable {
    public static final int[] AppDataSearch = {
    };
    public static final int[] Corpus = {
      0x7f040167, 0x7f040177, 0x7f040178, 0x7f0401f4,
      0x7f04045e, 0x7f04049f, 0x7f0404b8, 0x7f0405f1
    };
    public static final int Corpus_contentProviderUri = 0;
    public static final int Corpus_corpusId = 1;
    public static final int Corpus_corpusVersion = 2;
    public static final int Corpus_documentMaxAgeSecs = 3;
    public static final int Corpus_perAccountTemplate = 4;
    public static final int Corpus_schemaOrgType = 5;
    public static final int Corpus_semanticallySearchable = 6;
    public static final int Corpus_trimmable = 7;
    public static final int[] FeatureParam = {
      0x7f040454, 0x7f040455
    };
    public static final int FeatureParam_paramName = 0;
    public static final int FeatureParam_paramValue = 1;
    public static final int[] GlobalSearch = {
      0x7f0401bc, 0x7f0401bd, 0x7f0401be, 0x7f0404a4,
      0x7f0404a7, 0x7f0404ba
    };
    public static final int[] GlobalSearchCorpus = {
      0x7f040031
    };
    public static final int GlobalSearchCorpus_allowShortcuts = 0;
    public static final int[] GlobalSearchSection = {
      0x7f0404a9, 0x7f0404ac
    };
    public static final int GlobalSearchSection_sectionContent = 0;
    public static final int GlobalSearchSection_sectionType = 1;
    public static final int GlobalSearch_defaultIntentAction = 0;
    public static final int GlobalSearch_defaultIntentActivity = 1;
    public static final int GlobalSearch_defaultIntentData = 2;
    public static final int GlobalSearch_searchEnabled = 3;
    public static final int GlobalSearch_searchLabel = 4;
    public static final int GlobalSearch_settingsDescription = 5;
    public static final int[] IMECorpus = {
      0x7f0402e9, 0x7f0404fc, 0x7f0405cc, 0x7f040602,
      0x7f040603, 0x7f040604
    };
    public static final int IMECorpus_inputEnabled = 0;
    public static final int IMECorpus_sourceClass = 1;
    public static final int IMECorpus_toAddressesSection = 2;
    public static final int IMECorpus_userInputSection = 3;
    public static final int IMECorpus_userInputTag = 4;
    public static final int IMECorpus_userInputValue = 5;
    public static final int[] Section = {
      0x7f0402d4, 0x7f040426, 0x7f04049e, 0x7f0404aa,
      0x7f0404ab, 0x7f0404ad, 0x7f040528
    };
    public static final int Section_indexPrefixes = 0;
    public static final int Section_noIndex = 1;
    public static final int Section_schemaOrgProperty = 2;
    public static final int Section_sectionFormat = 3;
    public static final int Section_sectionId = 4;
    public static final int Section_sectionWeight = 5;
    public static final int Section_subsectionSeparator = 6;
    public static final int[] SectionFeature = {
      0x7f04024a
    };
    public static final int SectionFeature_featureType = 0;

    private styleable() {}
  }
}
