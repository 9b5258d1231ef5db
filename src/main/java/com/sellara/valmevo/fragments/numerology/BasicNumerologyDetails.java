/*
 * Shows a profile's core numerology numbers and passes taps to the host activity, which receives a
 * position for the tapped number. When the view is created, the fragment loads the selected user
 * from the local database and asks an activity-scoped view model to fetch the numbers. It then
 * observes two LiveData streams, one carrying the response and one carrying a loading flag. A
 * successful response fills the summary texts, three coloured cards and the challenge list; an
 * error shows a toast and a dialog offering home or retry. Every tap ends in
 * ChangeFrag.fragChnager with a position from 1 to 6, so the host activity must implement
 * ChangeFrag.
 */
package com.sellara.valmevo.fragments.numerology;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.mainActivity.MainActivity;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.databinding.FragmentBasicNumerologyDetailsBinding;
import com.sellara.valmevo.model.numerology.NumerologicalNumbers;
import com.sellara.valmevo.model.numerology.NumerologicalNumbersApiResponse;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.viewModels.numerology.BasicNumerologyDetailsViewModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements OnClickListener so that lifepath and the five summary cards share one onClick, which
 * dispatches on the view id.
 */
public class BasicNumerologyDetails extends Fragment implements View.OnClickListener{

    private static final String TAG = "BasicNumerologyDetails";
    /**
     * The host activity seen through ChangeFrag; it is set in onAttach and used by every click
     * handler.
     */
    private ChangeFrag changeFrag;
    private BasicNumerologyDetailsViewModel basicNumerologyDetailsViewModel;
    private FragmentBasicNumerologyDetailsBinding binding;
    private AppDatabase appDatabase;
    /**
     * The profile whose name personalises the life path text; it is loaded in onViewCreated before
     * the observers are registered, so setLayout can read it.
     */
    private User user;
    /**
     * Context captured in onAttach; it is also the owner of the shared view model and the context
     * of the toast and the dialog.
     */
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBasicNumerologyDetailsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept. The cast throws ClassCastException if the host
        // activity does not implement ChangeFrag, and for any other context both fields stay null.
        if (context instanceof Activity){
            this.activity=(Activity) context;
            this.changeFrag = (ChangeFrag) this.activity;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These cards and lifepath below share onClick, which maps them to positions 2 to 6 and 1.
        binding.cardpersional.setOnClickListener(this);
        binding.cardExpress.setOnClickListener(this);
        binding.cardSoul.setOnClickListener(this);
        binding.cardChallenge.setOnClickListener(this);
        binding.cardSub.setOnClickListener(this);
        // The selected profile id falls back to "1" when none was stored. The lookup returns the
        // User directly, so it completes before the data request starts.
        SharedPreferences preferences = CommonFuctions.getDefaultSharePreference();
        appDatabase = CommonFuctions.getDatabase();
        user = appDatabase.appDatabaseObject().getSingleUser(preferences.getString("SELECTED_PROFILE_ID",String.valueOf(1)));

        // Positions 1, 2 and 3 match the ones onClick sends for lifepath, cardpersional and
        // cardExpress, so a large card and its small card lead to the same position.
        binding.lifePathLayout.numerologyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFrag.fragChnager(1);
            }
        });

        binding.personalityLayout.numerologyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFrag.fragChnager(2);
            }
        });

        binding.expressionLayout.numerologyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFrag.fragChnager(3);
            }
        });

        binding.lifepath.setOnClickListener(this);

        // Scoping the view model to the activity makes every fragment of that activity that asks
        // for this class get the same instance. The fetch is started on each view creation, before
        // the observers attach.
        basicNumerologyDetailsViewModel = ViewModelProviders.of((FragmentActivity) activity).get(BasicNumerologyDetailsViewModel.class);
        basicNumerologyDetailsViewModel.getNumerologicalNumbersData();
        dataChangeObservation();
    }

    /**
     * A null response is skipped, and a response carrying an error produces a toast plus the retry
     * dialog. Anything else is rendered by setLayout.
     */
    private void dataChangeObservation() {
        // Both observers are tied to this fragment's view lifecycle.
        basicNumerologyDetailsViewModel.getNumerologicalNumbers().observe(getViewLifecycleOwner(), new Observer<NumerologicalNumbersApiResponse>() {
            @Override
            public void onChanged(NumerologicalNumbersApiResponse numerologicalNumbersApiResponse) {
                if (numerologicalNumbersApiResponse == null) {
                    return;
                }
                if (numerologicalNumbersApiResponse.getError() == null) {
                    setLayout(numerologicalNumbersApiResponse.getPost());
                } else {
                    Throwable error = numerologicalNumbersApiResponse.getError();
                    Toast.makeText(activity, "Error is " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    displayAlertDialog();
                }
            }
        });

        basicNumerologyDetailsViewModel.getIsUpdating().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The loader is toggled only by this flag, independent of whether the response
                // succeeded.
                if (aBoolean) {
                    showProgressBar();
                } else {
                    hideProgressBar();
                }
            }
        });
    }

    private void showProgressBar() {
        binding.loader.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        binding.loader.setVisibility(View.GONE);
    }

    /**
     * Fills the summary texts and three cards from one response, giving each card a light
     * background with a darker accent on its number, title, icon tint and label. The personality
     * and expression blocks each catch Resources.NotFoundException on their own, so a failure in
     * one leaves the other filled.
     */
    private void setLayout(NumerologicalNumbers post) {
        binding.main.setVisibility(View.VISIBLE);
        int lifePath = post.getLifepath_number();
        int personality = post.getPersonality_number();
        int expression = post.getExpression_number();
        int soul = post.getSoul_urge_number();
        int sub = post.getSubconscious_self_number();
        // Concatenating with an empty string turns each int into its decimal text; setText with an
        // int argument would instead look the value up as a resource id.
        binding.lifepath.setText(lifePath+"");
        binding.personalityNumber.setText(personality+"");
        binding.expression.setText(expression+"");
        binding.soulUrge.setText(soul+"");
        binding.subCnscious.setText(sub+"");
        //=> lifePath
        binding.lifePathLayout.title.setText(activity.getResources().getString(R.string.life_path_number));
        binding.lifePathLayout.number.setText(""+lifePath);
        binding.lifePathLayout.img.setImageResource(R.drawable.ic_life_path_number);
        binding.lifePathLayout.numerologyItem.setBackgroundColor(Color.parseColor("#f4ead7"));
        binding.lifePathLayout.number.setTextColor(Color.parseColor("#a0772c"));
        binding.lifePathLayout.title.setTextColor(Color.parseColor("#a0772c"));
        binding.lifePathLayout.img.setColorFilter(Color.parseColor("#a0772c"));
        binding.lifePathLayout.numberText.setTextColor(Color.parseColor("#a0772c"));
        binding.lifePathLayout.numberText.setText("Your "+activity.getResources().getString(R.string.life_path_number));
        // Prefixing "" turns a null name into the text "null" rather than a null reference. The
        // next line upper-cases only the first character, so "alex" becomes "Alex".
        String firstName = "" + user.getName();

        String firstNameone = firstName.substring(0, 1).toUpperCase() + firstName.substring(1);
        try {
            // Html.fromHtml renders the name in bold ahead of the sentence; if this throws, the
            // error is printed and the description keeps its previous text.
            binding.lifePathLayout.desc.setText(Html.fromHtml("<b>"+firstNameone+"</b>"+", your Life Path Number is " + lifePath + ". It represents both the situations and opportunities that are attracted to you as the results of your actions."));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //=> Personality
            binding.personalityLayout.title.setText(activity.getResources().getString(R.string.personality_number));
            binding.personalityLayout.number.setText(""+personality);
            binding.personalityLayout.img.setImageResource(R.drawable.ic_personality_number);
            binding.personalityLayout.numerologyItem.setBackgroundColor(Color.parseColor("#f8d3dd"));
            binding.personalityLayout.number.setTextColor(Color.parseColor("#b01c43"));
            binding.personalityLayout.title.setTextColor(Color.parseColor("#b01c43"));
            binding.personalityLayout.img.setColorFilter(Color.parseColor("#b01c43"));
            binding.personalityLayout.numberText.setTextColor(Color.parseColor("#b01c43"));
            binding.personalityLayout.numberText.setText("Your "+activity.getResources().getString(R.string.personality_number));
            binding.personalityLayout.desc.setText("Your Personality Number also called as Persona is " + personality + ". Personality Number is compliment to the inner aspect of the self.");
        }catch (Resources.NotFoundException exception){
            exception.printStackTrace();
        }
        try {
            //=> Expression
            binding.expressionLayout.title.setText(activity.getResources().getString(R.string.expression_number));
            binding.expressionLayout.number.setText(""+expression);
            binding.expressionLayout.img.setImageResource(R.drawable.ic_expression_number);
            binding.expressionLayout.numerologyItem.setBackgroundColor(Color.parseColor("#d4f3f7"));
            binding.expressionLayout.number.setTextColor(Color.parseColor("#209cac"));
            binding.expressionLayout.title.setTextColor(Color.parseColor("#209cac"));
            binding.expressionLayout.img.setColorFilter(Color.parseColor("#209cac"));
            binding.expressionLayout.numberText.setTextColor(Color.parseColor("#209cac"));
            binding.expressionLayout.numberText.setText("Your "+activity.getResources().getString(R.string.expression_number));
            binding.expressionLayout.desc.setText("Your Expression Number or Total Name Number is " + expression + ". It describes the magic that you bring into the world.");
        }catch (Resources.NotFoundException exception){
            exception.printStackTrace();
        }

        // With more than one challenge number, repeats are dropped in first-seen order and the
        // rest are joined with ", ". For example, [2, 0, 2] becomes [2, 0] and is shown as "2, 0".
        // A single number is shown as it is.
        if ((post.getChallenge_numbers().size())>1){
            ArrayList<Integer> strings = new ArrayList<>();
            for (int i = 0; i < post.getChallenge_numbers().size(); i++) {
                strings.add(post.getChallenge_numbers().get(i));
            }
            ArrayList<Integer> newStrings = removeDuplicates(strings);
            JSONArray jsonArray = new JSONArray(newStrings);
            String result = null;
            try {
                result = jsonArray.join(", ");
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

            binding.challenge.setText(result);
        }else {
            binding.challenge.setText(String.valueOf(post.getChallenge_numbers().get(0)));
        }
    }

    /**
     * Builds and shows the error dialog on the UI thread. The home button starts MainActivity and
     * finishes the current activity. The retry button asks the view model to fetch again, and the
     * reply comes back through the response observer, which can open this dialog again if it also
     * fails.
     */
    private void displayAlertDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getResources().getString(R.string.error_message));
                builder.setCancelable(true);

                builder.setPositiveButton(activity.getResources().getString(R.string.go_to_home), (dialog, id) -> {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    dialog.cancel();
                    activity.finish();
                });
                builder.setNegativeButton(activity.getResources().getString(R.string.retry), (dialog, id) -> {
                    basicNumerologyDetailsViewModel.getNumerologicalNumbersData();
                    dialog.cancel();
                });

                AlertDialog alert = builder.create();
                try {
                    alert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Maps each view id to a position: lifepath 1, cardpersional 2, cardExpress 3, cardSoul 4,
        // cardChallenge 5 and cardSub 6. Any other id does nothing.
        int id = v.getId();
        if (id == R.id.lifepath){
            changeFrag.fragChnager(1);
        } else if (id == R.id.cardpersional){
            changeFrag.fragChnager(2);
        } else if (id == R.id.cardExpress){
            changeFrag.fragChnager(3);
        } else if (id == R.id.cardSoul){
            changeFrag.fragChnager(4);
        } else if (id == R.id.cardChallenge){
            changeFrag.fragChnager(5);
        } else if (id == R.id.cardSub){
            changeFrag.fragChnager(6);
        }
    }
    /**
     * Returns a new list without repeats, keeping first occurrences in their original order and
     * comparing by equals; [5, 3, 5, 1] gives [5, 3, 1]. Because contains scans the result for
     * every element, the cost grows with the square of the size. The input list is left unchanged.
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list)
    {

        // Create a new ArrayList
        ArrayList<T> newList = new ArrayList<T>();

        // Traverse through the first list
        for (T element : list) {

            // If this element is not present in newList
            // then add it
            if (!newList.contains(element)) {

                newList.add(element);
            }
        }

        // return the new list
        return newList;
    }

    /**
     * Implemented by the host activity, which receives the position of the tapped number, from 1
     * to 6 as sent by this fragment.
     */
    public interface ChangeFrag{
        public void fragChnager(int position);
    }
}
