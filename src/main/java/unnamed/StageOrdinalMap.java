/*
 * Translates each GestureStage's ordinal into a fixed number from 1 to 6. Because the ordinals are
 * read at run time, a switch on these numbers keeps working if the enum's constants are reordered.
 */
package unnamed;

public class StageOrdinalMap {
    // Maps each stage's ordinal to the case label used when switching on it
    public static final int[] $SwitchMap$unnamed$GestureStage = new int[GestureStage.values().length];

    static {
        // Each assignment is guarded separately, so a constant absent at run time only leaves its
        // slot at 0 instead of failing the whole class.
        try {
            $SwitchMap$unnamed$GestureStage[GestureStage.Introduction.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$GestureStage[GestureStage.ChoiceTooShort.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$GestureStage[GestureStage.FirstChoiceValid.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$GestureStage[GestureStage.NeedToConfirm.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$GestureStage[GestureStage.ConfirmWrong.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$GestureStage[GestureStage.ChoiceConfirmed.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
