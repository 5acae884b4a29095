/*
 * Builds four shared static values once at class load, each a q2.b_2 wrapping one
 * ComposableContentLambda item together with false and its own fixed int.
 */
package app.ui4;

public abstract class Tabs {

    public static final q2.b_2 rulesSection;

    public static final q2.b_2 caretaker;

    public static final q2.b_2 adminsNote;

    public static final q2.b_2 spacer;

    static {
        // The fields are final and set only here, so every reader shares the same four instances.
        ComposableContentLambda rulesSectionItem = ComposableContentLambda.rulesSectionItem;
        rulesSection = new q2.b_2(rulesSectionItem, false, 729947720);
        ComposableContentLambda caretakerItem = ComposableContentLambda.caretakerItem;
        caretaker = new q2.b_2(caretakerItem, false, 859812298);
        ComposableContentLambda adminsNoteItem = ComposableContentLambda.adminsNoteItem;
        adminsNote = new q2.b_2(adminsNoteItem, false, 989676876);
        ComposableContentLambda spacerItem = ComposableContentLambda.spacerItem;
        spacer = new q2.b_2(spacerItem, false, -1092874483);
    }
}
