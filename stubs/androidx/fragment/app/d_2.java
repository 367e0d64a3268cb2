package androidx.fragment.app;

/**
 * Stand-in for the shortened name of androidx's Fragment.
 */
public class d_2 extends Fragment {
}
