package mario;

/**
 * Scripted input for the transition area: holds Right so Mario walks into the sideways pipe.
 */
public class TransitionInput implements IInput {

  public boolean isUp() {
    return false;
  }

  public boolean isDown() {
    return false;
  }

  public boolean isLeft() {
    return false;
  }

  public boolean isRight() {
    return true;
  }

  public boolean isJump() {
    return false;
  }

  public boolean isRun() {
    return false;
  }

  public boolean isPause() {
    return false;
  }

  public boolean isStart() {
    return false;
  }

  public boolean hasNext() {
    return true;
  }
}
