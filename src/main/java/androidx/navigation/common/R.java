package androidx.navigation.common;

public final class R {
  private R() {
  }

  public static final class attr {
    public static int action = 2130903042;

    public static int argType = 2130903102;

    public static int destination = 2130903448;

    public static int enterAnim = 2130903502;

    public static int exitAnim = 2130903513;

    public static int launchSingleTop = 2130903705;

    public static int mimeType = 2130903884;

    public static int nullable = 2130903953;

    public static int popEnterAnim = 2130903999;

    public static int popExitAnim = 2130904000;

    public static int popUpTo = 2130904001;

    public static int popUpToInclusive = 2130904002;

    public static int popUpToSaveState = 2130904003;

    public static int restoreState = 2130904037;

    public static int route = 2130904044;

    public static int startDestination = 2130904124;

    public static int uri = 2130904383;

    private attr() {
    }
  }

  public static final class styleable {
    public static int NavAction_android_id = 0;

    public static int NavAction_destination = 1;

    public static int NavAction_enterAnim = 2;

    public static int NavAction_exitAnim = 3;

    public static int NavAction_launchSingleTop = 4;

    public static int NavAction_popEnterAnim = 5;

    public static int NavAction_popExitAnim = 6;

    public static int NavAction_popUpTo = 7;

    public static int NavAction_popUpToInclusive = 8;

    public static int NavAction_popUpToSaveState = 9;

    public static int NavAction_restoreState = 10;

    public static int NavArgument_android_defaultValue = 1;

    public static int NavArgument_android_name = 0;

    public static int NavArgument_argType = 2;

    public static int NavArgument_nullable = 3;

    public static int NavDeepLink_action = 1;

    public static int NavDeepLink_android_autoVerify = 0;

    public static int NavDeepLink_mimeType = 2;

    public static int NavDeepLink_uri = 3;

    public static int NavGraphNavigator_startDestination = 0;

    public static int Navigator_android_id = 1;

    public static int Navigator_android_label = 0;

    public static int Navigator_route = 2;

    public static int[] NavAction = new int[] {
      0x010100d0,
      0x7f030198,
      0x7f0301ce,
      0x7f0301d9,
      0x7f030299,
      0x7f0303bf,
      0x7f0303c0,
      0x7f0303c1,
      0x7f0303c2,
      0x7f0303c3,
      0x7f0303e5
    };

    public static int[] NavArgument = new int[] {
      0x01010003,
      0x010101ed,
      0x7f03003e,
      0x7f030391
    };

    public static int[] NavDeepLink = new int[] {
      0x010104ee,
      0x7f030002,
      0x7f03034c,
      0x7f03053f
    };

    public static int[] NavGraphNavigator = new int[] {
      0x7f03043c
    };

    public static int[] Navigator = new int[] {
      0x01010001,
      0x010100d0,
      0x7f0303ec
    };

    private styleable() {
    }
  }
}
