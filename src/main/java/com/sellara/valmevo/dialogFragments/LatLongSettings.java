/*
 * A bottom sheet edits a place name, latitude and longitude, then reports them to its parent
 * fragment. newInstance stores the starting values in arguments, and onCreate reads them back.
 * onViewCreated shows the absolute values with North/South and East/West labels and wires the
 * clicks. Popup menus change the two direction flags. On submit the typed text is checked, each
 * flag sets the sign of a number typed without one, and the result goes through LatLongListener
 * before the sheet closes.
 */
package com.sellara.valmevo.dialogFragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.FragmentLatLongSettingsBinding;

public class LatLongSettings extends BottomSheetDialogFragment implements View.OnClickListener {
  private static final String ARG_PARAM1 = "lat";
  private static final String ARG_PARAM2 = "long";
  private static final String ARG_PARAM3 = "place";
  private FragmentLatLongSettingsBinding binding;
  private Activity activity;
  private double latitude, longitude;
  private String placeName;
  //  0 = north, 1 = south
  private int plusMinusLat;
  //  0 = west, 1 = east
  private int plusMinusLong;
  private String[] latList, longList;
  /**
   * longLength and the two string arrays are not read or written by any method shown here.
   */
  private int longLength = 0;

  private LatLongListener latLongListener;

  public LatLongSettings() {
    // Required empty public constructor
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    if (context instanceof Activity) {
      this.activity = (Activity) context;
      // The parent fragment is cast to LatLongListener, so a parent that does not implement it
      // throws ClassCastException here. With no parent fragment the listener stays null.
      latLongListener = (LatLongListener) getParentFragment();
    }
  }

  public static LatLongSettings newInstance(double param1, double param2, String param3) {
    LatLongSettings fragment = new LatLongSettings();
    Bundle args = new Bundle();
    args.putDouble(ARG_PARAM1, param1);
    args.putDouble(ARG_PARAM2, param2);
    args.putString(ARG_PARAM3, param3);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      latitude = getArguments().getDouble(ARG_PARAM1);
      longitude = getArguments().getDouble(ARG_PARAM2);
      placeName = getArguments().getString(ARG_PARAM3);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    binding = FragmentLatLongSettingsBinding.inflate(inflater, container, false);

    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    setLatText();
    setLongText();

    binding.birthPlaceName.setText(placeName);
    // Only the magnitude is shown; the sign lives in the direction flags set just above, e.g.
    // -33.9 shows as 33.9 with the label South.
    binding.birthLatitude.setText("" + Math.abs(latitude));
    binding.birthLongitude.setText("" + Math.abs(longitude));

    binding.submit.setOnClickListener(this);
    binding.longLayout.setOnClickListener(this);
    binding.latLayout.setOnClickListener(this);
    binding.cancel.setOnClickListener(this);
    binding.latitudeInfo.setOnClickListener(this);

  }

  /**
   * Accepts anything Double.parseDouble accepts, including a leading sign and exponent forms such
   * as "+12.5" or "1e3"; returns false for null.
   */
  public static boolean isNumeric(String strNum) {
    if (strNum == null) {
      return false;
    }
    try {
      Double.parseDouble(strNum);
    } catch (NumberFormatException nfe) {
      return false;
    }
    return true;
  }

  /**
   * A latitude of exactly zero counts as North.
   */
  private void setLatText() {
    if (latitude >= 0) {
      plusMinusLat = 0;
      setLatText("North");
    } else {
      plusMinusLat = 1;
      setLatText("South");
    }
  }

  /**
   * The longitude flag uses the opposite order to latitude: 1 means East and 0 means West. A
   * longitude of zero counts as East.
   */
  private void setLongText() {
    if (longitude >= 0) {
      plusMinusLong = 1;
      setLongText("East");
    } else {
      plusMinusLong = 0;
      setLongText("West");
    }
  }

  private void setLatText(String s) {
    binding.langText.setText(s);
  }

  private void setLongText(String s) {
    binding.longText.setText(s);
  }

  @Override
  public void onClick(View view) {
    // Checks run in order: empty latitude, empty longitude, non-numeric latitude, then non-numeric
    // longitude. Only the first failure shows a toast, and nothing is sent.
    if (view.getId() == R.id.submit) {
      if (binding.birthLatitude.getText().toString().isEmpty()
          && binding.birthLatitude.getText().toString().equalsIgnoreCase("")) {
        Toast.makeText(activity, "Please add latitude", Toast.LENGTH_SHORT).show();
      } else if (binding.birthLongitude.getText().toString().isEmpty()
          && binding.birthLongitude.getText().toString().equalsIgnoreCase("")) {
        Toast.makeText(activity, "Please add longitude", Toast.LENGTH_SHORT).show();
      } else if (!isNumeric(binding.birthLatitude.getText().toString())) {
        Toast.makeText(activity, "Please enter number", Toast.LENGTH_SHORT).show();
      } else {
        if (isNumeric(binding.birthLongitude.getText().toString())) {
          // Only a positive typed value takes its sign from the flag, unless it was typed with an
          // explicit "+". For example, "33.9" with South gives -33.9, while "+33.9" stays positive
          // whatever the flag says. Zero or a typed negative is used as entered.
          if (Double.parseDouble(binding.birthLatitude.getText().toString()) > 0) {
//            if lat contains +
            if (binding.birthLatitude.getText().toString().contains("+")) {
              latitude = Double.parseDouble(binding.birthLatitude.getText().toString());
            } else {
//              comes from plus minus
              if (plusMinusLat == 0) {
                latitude = Double.parseDouble("+" + binding.birthLatitude.getText().toString());
              } else {
                latitude = Double.parseDouble("-" + binding.birthLatitude.getText().toString());
              }
            }
          } else {
            latitude = Double.parseDouble(binding.birthLatitude.getText().toString());
          }
          // Same rule as latitude, with the reversed flag: "18.4" with West (flag 0) gives -18.4.
          if (Double.parseDouble(binding.birthLongitude.getText().toString()) > 0) {
            if (binding.birthLongitude.getText().toString().contains("+")) {
              longitude = Double.parseDouble(binding.birthLongitude.getText().toString());
            } else {
              if (plusMinusLong == 0) {
                longitude = Double.parseDouble("-" + binding.birthLongitude.getText().toString());
              } else {
                longitude = Double.parseDouble("+" + binding.birthLongitude.getText().toString());
              }
            }
          } else {
            longitude = Double.parseDouble(binding.birthLongitude.getText().toString());
          }
          // An empty place field keeps the name passed to newInstance rather than sending an empty
          // string.
          if (!binding.birthPlaceName.getText().toString().isEmpty()
              && !binding.birthPlaceName.getText().toString().equalsIgnoreCase("")) {
            placeName = binding.birthPlaceName.getText().toString();
          }

          // The listener is called before dismiss, so the parent receives the values while this
          // sheet is still attached.
          latLongListener.setLatLong(latitude, longitude, placeName);
          dismiss();
        } else {
          Toast.makeText(activity, "Please enter number", Toast.LENGTH_SHORT).show();
        }
      }
    } else if (view.getId() == R.id.latLayout) {
      showMenu(R.menu.north_south_menu, binding.latLayout);
    } else if (view.getId() == R.id.longLayout) {
      showMenu(R.menu.west_east_menu, binding.longLayout);
    } else if (view.getId() == R.id.cancel) {
      dismiss();
    } else if (view.getId() == R.id.latitudeInfo) {
      // Shown through the child fragment manager, so the info dialog belongs to this sheet.
      DialogFragment newFragment = new InfoDialogFrag();
      newFragment.show(getChildFragmentManager(), "dialog");
    }
  }

  /**
   * One click handler serves both the north/south and the west/east menus. Each item ID only
   * updates its own flag and label, so the two if-chains do not interfere.
   */
  private void showMenu(int p, View view) {
    PopupMenu popup = new PopupMenu(activity, view);
    popup.getMenuInflater().inflate(p, popup.getMenu());
    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.south) {
          plusMinusLat = 1;
          setLatText("South");
        } else if (item.getItemId() == R.id.north) {
          plusMinusLat = 0;
          setLatText("North");
        }
        if (item.getItemId() == R.id.west) {
          plusMinusLong = 0;
          setLongText("West");
        } else if (item.getItemId() == R.id.east) {
          plusMinusLong = 1;
          setLongText("East");
        }
        return false;
      }
    });
    popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
      @Override
      public void onDismiss(PopupMenu menu) {
      }
    });
// Show the popup menu.
    popup.show();
  }

  /**
   * Implemented by the parent fragment; receives signed decimal degrees and the place name.
   */
  public interface LatLongListener {
    void setLatLong(double lat, double longitude, String place);
  }


}
