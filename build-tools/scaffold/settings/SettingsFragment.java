package settings;

import androidx.fragment.app.Fragment;

// Scaffold: stands in for the first commit's class until it is built.
public class SettingsFragment extends Fragment {
}
