package com.sellara.valmevo.previewAstropulse.data

import com.sellara.valmevo.astropulse.models.AstroPulseCard

/**
 * Sample [AstroPulseCard]s shown on the AstroPulse preview screen.
 *
 * `id` values are synthetic; fields not set here are left to their defaults.
 */
val previewPulseCards: List<AstroPulseCard> = listOf(
    AstroPulseCard(
        id = "1",
        category = "TRANSIT",
        image_url = "https://cdn.preview-media.example/astro-puls/transits/3.png",
        title = "Moon Supports Luck Today",
        summary = "Moon in Gemini brings a lucky streak, so be open to new opportunities today.",
        description = listOf(
            "From October 1 to October 2, 2026, the Moon moves through Gemini, activating a brief but bright window of opportunity. " +
                "This transit stirs mental agility and quick connections, making it easier to spot openings you might’ve missed before. " +
                "The collective mood turns curious and light, with many feeling a subtle lift in fortune or timing. " +
                "You don’t need to force things, Rishi — just stay alert and responsive.",

            "Globally, people may experience unexpected messages, chance meetings, or sudden shifts in perspective that lead to favorable outcomes. " +
                "This isn’t a time for deep focus or long-term planning — it’s about flexibility and noticing what’s different in your environment. " +
                "Simple actions like saying yes to a conversation or checking your email twice could make a real difference. " +
                "Luck isn’t loud right now; it whispers through small moments.",

            "For you, Rishi, this transit highlights areas related to communication, siblings, or short trips, depending on your natal chart. " +
                "If you’ve been waiting for a sign to reach out or restart a discussion, this is it. " +
                "The Moon’s presence in Gemini doesn’t bring guaranteed success, but it does increase the odds that your words land well and your ideas gain traction. " +
                "This is a moment to trust your instincts more than your strategy.",

            "You’re near the beginning of a cycle where mental movement becomes your advantage. " +
                "Don’t downplay the value of staying open, Rishi. " +
                "Over the next few days, let your mind wander and follow threads that seem interesting. " +
                "Avoid overthinking or rushing to close a deal — the real benefit comes from gathering momentum, not results.",
        ),
    ),
    AstroPulseCard(
        id = "2",
        category = "NATAL_INSIGHT",
        image_url = "https://cdn.preview-media.example/astro-puls/natal_insights/3.png",
        title = "Understand Your Combust Planet",
        summary = "A combust planet can overwhelm its expression; be mindful of this in your natal chart.",
        description = listOf(
            "On October 1, 2026, the theme of inner balance comes sharply into focus for you, Rishi. " +
                "A combust planet in your natal chart—where a planet is too close to the Sun—can get drowned out by ego, urgency, or external demands. " +
                "This doesn’t erase the planet’s gifts, but it can distort them, making you act on impulse rather than clarity. " +
                "Today, notice where you feel pressured to perform or prove yourself; that’s often where the combustion shows up.",

            "For you, Rishi, this pattern isn’t occasional—it’s woven into your lifelong wiring. " +
                "You may repeatedly find yourself overidentifying with one part of your personality (like ambition or logic) while neglecting others (like emotion or caution). " +
                "The planet involved wants to serve you, but when it’s scorched by the Sun’s glare, its signal gets lost in noise. " +
                "You might push through challenges with force when patience would work better.",

            "This dynamic can show up in decisions, relationships, or career moves—especially when you’re trying to meet high expectations. " +
                "You’ll know it’s active when you feel driven yet unfulfilled, or when outcomes keep repeating despite your effort. " +
                "It makes sense you’d keep trying harder; that’s how the combustion traps you. " +
                "But the fix isn’t more willpower—it’s awareness.",

            "Start by identifying which planet is combust in your chart. " +
                "Once you know, you can catch its distorted expressions before they take over. " +
                "For example, if your Mercury is combust, you might speak with confidence but miss nuance. " +
                "If it’s Venus, love or values could be shaped by image rather than authenticity.",

            "Work with this, Rishi, not against it. " +
                "Slow down when things feel overly intense. " +
                "Create space between impulse and action. " +
                "That small pause lets the quieter parts of you speak. " +
                "In time, even a combust planet can find its voice.",
        ),
    ),
    AstroPulseCard(
        id = "4",
        category = "NUMEROLOGY",
        image_url = "https://cdn.preview-media.example/astro-puls/numerology_number/style_1/4.png",
        title = "Your Personal Day Number Insights",
        summary = "Understanding your personal day number can reveal daily themes and energies.",
        description = listOf(
            "From September 30 to October 1, 2026, you’re stepping into a Personal Day Number 4. " +
                "This energy brings structure, focus, and a need for stability. " +
                "Tasks that require attention to detail and disciplined effort will move more smoothly now. " +
                "Rishi, this isn’t a day for rushing or improvising—lean into routine and clear plans. " +
                "The vibe supports building something that lasts, not quick fixes.",

            "You’ll likely feel a stronger urge to organize, complete pending work, or stick to a schedule. " +
                "Rishi, if you’ve been avoiding admin tasks, repairs, or anything that demands patience, today gives you the mental clarity to tackle them. " +
                "This number doesn’t sparkle with excitement, but it offers quiet strength. " +
                "Use it to lay groundwork instead of chasing new starts.",

            "The inner mood is practical, maybe a bit serious. " +
                "You might notice impatience with chaos or people who aren’t following through. " +
                "That’s normal under this frequency. " +
                "Stay grounded by keeping your expectations realistic and your actions steady. " +
                "Small, consistent efforts matter more than big gestures today.",

            "If you move 1% toward order—clear a drawer, fix a broken link, write a to-do list—it aligns perfectly with this day’s energy. " +
                "Rishi, trust that what feels slow now is actually solidifying your next phase. " +
                "Don’t underestimate the power of showing up with focus, even when motivation lags.",

            "This number reminds you that reliability has its own kind of magic. " +
                "You don’t need fireworks to make progress. " +
                "Just keep your feet on the path, do what’s in front of you, and let consistency do the heavy lifting.",
        ),
    ),
    AstroPulseCard(
        id = "5",
        category = "PROFECTIONS",
        image_url = "https://cdn.preview-media.example/astro-puls/profections/1.png",
        title = "Your Annual Profected House",
        summary = "The profected house this year influences your life themes and areas of focus.",
        description = listOf(
            "From October 1, 2026, to September 30, 2027, your annual profection shifts to the 10th house, marking this as a clear career and public life year for you, Rishi. " +
                "This period highlights your goals, reputation, and how you show up in the world. " +
                "The focus turns to achievement, responsibility, and the roles you play in your community or profession. " +
                "Saturn, as the ruler of this profected house, sets the tone—bringing structure, delays that serve long-term gain, and moments where patience is tested but rewarded.",

            "Saturn’s influence means progress won’t come fast, but it will come steady. " +
                "You’ll feel a quiet pressure to grow up, step into more responsibility, or reevaluate what success means to you, Rishi. " +
                "This isn’t a year for flashy moves or instant wins. It’s about building something solid under the surface. " +
                "Where you apply consistent effort, you’ll see lasting results. Where you rush or resist, you’ll meet friction.",

            "This year asks you to put about 80% of your focus into your work, long-term goals, or public role. " +
                "Say yes to duties that stretch you, but guard your energy from tasks that don’t lead anywhere. " +
                "The core lesson? Mastery over time beats short-term recognition. " +
                "You’re learning that real authority comes from reliability, not approval.",

            "Do choices that support discipline, follow-through, and integrity. " +
                "Avoid cutting corners, overpromising, or expecting quick rewards. " +
                "Stay committed, even when no one’s watching. That’s where your growth lives this year, Rishi.",
        ),
    ),
    AstroPulseCard(
        id = "6",
        category = "TRANSIT",
        image_url = "https://cdn.preview-media.example/astro-puls/transits/1.png",
        title = "Sun Square Moon Today",
        summary = "Sun square Moon transit can bring emotional tension; practice self-care today.",
        description = listOf(
            "The Sun square Moon transit runs from October 1st to October 3rd, 2026, and it’s active for everyone. " +
                "This is a time when your outer actions and inner feelings may feel out of sync. " +
                "You might want to push forward with plans, but emotionally, you could feel unsettled or reactive. " +
                "This misalignment tends to heighten sensitivity, especially around relationships and daily responsibilities.",

            "Collectively, people may feel more impatient or easily frustrated. " +
                "Small disagreements can flare into bigger ones if emotions aren’t acknowledged. " +
                "The theme this week leans toward adjustment—trying to balance what you need to do with how you actually feel. " +
                "It’s not a day for forcing outcomes. Instead, slow down and notice where tension is building in your body or mind.",

            "For you, Rishi, this transit highlights a clash between your sense of purpose and your emotional security. " +
                "If you’re pushing yourself too hard without honoring your inner state, fatigue or mood shifts may surface. " +
                "This isn’t about fixing anything quickly—it’s about noticing the friction. " +
                "Rishi, your growth right now comes from pausing before reacting.",

            "This is mid-phase in a longer emotional cycle, so you’re not at the start or the end. " +
                "That means some patterns are already in motion. " +
                "Your best strategy is consistent self-care: hydrate, rest, and avoid making big decisions under stress. " +
                "When you feel pulled in two directions, ask yourself what you truly need in the moment—not what you think you should do.",

            "Rishi, this transit won’t last long, but it can teach you a lot about your rhythm. " +
                "Aligning your actions with your emotions—even slightly—reduces resistance. " +
                "Trust that taking care of yourself isn’t slowing you down. It’s what keeps you moving forward without burnout.",
        ),
    ),
    AstroPulseCard(
        id = "7",
        category = "COMPATIBILITY",
        image_url = "https://cdn.preview-media.example/astro-puls/compatibility/2.png",
        title = "Focus on Relational Harmony",
        summary = "Today, prioritize understanding and empathy in your relationships for deeper connections.",
        description = listOf(
            "As of October 1, 2026, the energies are highlighting how you and your partner connect on an emotional level, Rishi. " +
                "Right now, there's a quiet pull toward deeper understanding, not surface fixes. " +
                "You’re both feeling the need to be seen, but in different ways—where one holds back, the other may push gently forward.",

            "Your relationship thrives when you allow space for vulnerability. " +
                "There’s strength in admitting you don’t have all the answers, Rishi. " +
                "The match works best when you listen more than you speak, especially when tensions rise. " +
                "Small gestures of care mean more than grand declarations right now.",

            "Friction tends to show up when assumptions are made. " +
                "If one person withdraws, the other might take it personally—even when it’s not meant that way. " +
                "You’ll do better if you pause and ask instead of guessing. " +
                "Misunderstandings clear faster when you speak plainly.",

            "When conflict hits, don’t rush to fix it. " +
                "Let Rishi express feelings without jumping to solutions. " +
                "A simple ‘I hear you’ can ease more than advice. " +
                "Timing matters—wait for a calm moment, not the peak of emotion.",

            "Today isn’t about big moves or declarations. " +
                "It’s about showing up with patience. " +
                "You’re building something steady, not flashy. " +
                "And that’s okay, Rishi. Real harmony grows in these quiet choices.",
        ),
    ),
)
