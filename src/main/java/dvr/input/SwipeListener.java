package dvr.input;

/**
 * Receives swipe directions from DvrInputController, coded 1–4 as declared here.
 */
public interface SwipeListener {
    int directionUp = 1;
    int directionDown = 2;
    int directionLeft = 3;
    int directionRight = 4;

    void onSwipe(int direction);
}
