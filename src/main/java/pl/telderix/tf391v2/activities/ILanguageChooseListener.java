package pl.telderix.tf391v2.activities;

/**
 * Notified with the chosen locale code once a language is picked.
 */
public interface ILanguageChooseListener {
    void onLanguageChosen(String localeCode);
}
