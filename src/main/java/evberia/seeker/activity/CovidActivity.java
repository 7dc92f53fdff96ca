/*
 * Hosts the COVID screens. On creation it sets the layout and places an InfoFragment into the
 * container through FragmentFactory, tagged with the fragment's class name.
 */
package evberia.seeker.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import evberia.seeker.R;
import evberia.seeker.fragment.covid.Info.InfoFragment;
import evberia.seeker.util.FragmentFactory;

public class CovidActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid);
        InfoFragment fragment = new InfoFragment();
        FragmentFactory.replaceFragmentWithAnim(fragment,R.id.container,this,fragment.getClass().getName());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
