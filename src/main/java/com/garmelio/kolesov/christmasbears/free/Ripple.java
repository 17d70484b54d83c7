/*
 * Moves a value back and forth by a fixed step, reversing direction once it leaves the min–max
 * range; callers advance it with UpdateRipple and read it with GetCurrentRipple.
 */
package com.garmelio.kolesov.christmasbears.free;

public class Ripple{

    private float mMinRange;
    private float mMaxRange;
    private float mCurrentPos;
    private float mRippleSpeed;

    public Ripple (float Min,float Max,float CurrentRipple,float RippleSpeed){
        mMinRange = Min;
        mMaxRange = Max;
        mCurrentPos = CurrentRipple;
        mRippleSpeed = RippleSpeed;
    }

    public void UpdateRipple(){
        mCurrentPos += mRippleSpeed;
        // The direction flips after the step, so the value can overshoot by up to one step: with
        // max 1 and speed 0.4, 0.8 goes to 1.2 and then back to 0.8.
        if(mCurrentPos < mMinRange || mCurrentPos > mMaxRange) mRippleSpeed = -mRippleSpeed;
    }

    public float GetCurrentRipple(){
        return mCurrentPos;
    }

}
