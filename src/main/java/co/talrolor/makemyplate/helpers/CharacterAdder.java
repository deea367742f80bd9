/*
 * Shows a Typewriter's text one character at a time. Each run displays a growing prefix and
 * reposts itself through the view's handler until the whole text is shown.
 */
package co.talrolor.makemyplate.helpers;

class CharacterAdder implements Runnable {
    private final Typewriter typewriter;

    CharacterAdder(Typewriter typewriter) {
        this.typewriter = typewriter;
    }
    @Override
    public void run() {
        // The post-increment shows the first mIndex characters and then advances. For "ab" the
        // runs show "", "a" and "ab", after which mIndex is 3 and posting stops.
        typewriter.setText(typewriter.mText.subSequence(0, typewriter.mIndex++));
        if(typewriter.mIndex <= typewriter.mText.length()) {
            typewriter.mHandler.postDelayed(typewriter.characterAdder, typewriter.mDelay);
        }
    }
}
