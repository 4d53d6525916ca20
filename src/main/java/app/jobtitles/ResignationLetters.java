/*
 * Supplies a fixed catalogue of resignation letter templates and their display titles as two
 * parallel lists, each built fresh on every call. getLetterTexts returns 53 letter bodies and
 * getLetterTitles returns 53 titles. The element at position i of one list belongs with the
 * element at position i of the other, so a caller can show the titles in a picker and fetch the
 * matching body by the same index. The class has no fields, so the two methods share no state and
 * can be called in any order; the only link between them is the order in which each adds its
 * strings. The letters keep their placeholders as plain text, and nothing here fills them in.
 */
package app.jobtitles;

import java.util.ArrayList;

/**
 * Holds no fields and no constructor logic, so every instance behaves the same and an instance can
 * be created wherever the lists are needed.
 */
public class ResignationLetters {

    /**
     * Builds and returns a new list of the 53 letter bodies in a fixed order, where position i
     * matches the title at position i from getLetterTitles. Each call makes a new list, so a
     * caller may sort, remove or edit entries without changing what the next call returns. Doing
     * so, though, breaks the index pairing with a separately fetched title list. The method never
     * returns null or an empty list.
     */
    public ArrayList getLetterTexts() {

        // Raw list with default capacity that grows as the 53 adds run. Elements must go in the
        // exact order the titles are added, because that order is the only contract between the
        // two methods.
        ArrayList resignationLetters = new ArrayList();

        // Index 0, paired with the one-week sales executive title. Every entry follows the same
        // format: a greeting line, paragraphs separated by a blank line made of two newline
        // characters, and a closing of Sincerely, with no trailing newline and no signature. A
        // caller that appends a name must therefore add its own line break first. This entry holds
        // two separate [date] tokens, one for the last day and one for payment of dues, so
        // replacing every [date] with one value sets both to the same date.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I am writing to submit my resignation as Sales Executive in Elneno Marketing.\n" +
                "\n" +
                "I am giving one week notice as of today as is required by my contract. My last day of work at Elneno will be [date].\n" +
                "\n" +
                "Kindly arrange to relieve me of my responsibilities by that date. I trust that my dues will be calculated and paid to me on or before [date].\n" +
                "\n" +
                "May I take this opportunity to thank the Management and Staff at [name of organization] Marketing for their unwavering support throughout my eight years of service in the company.\n" +
                "\n" +
                "I wish the company and every employee, every success for the future.\n" +
                "\n" +
                "Sincerely,");

        // Index 1, the first of three two-week-notice samples at indexes 1 to 3. Some lines end
        // with a space before the newline, as the greeting does here. A line-by-line comparison
        // sees that space unless lines are trimmed, and the spacing differs from entry to entry.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name], \n" +
                "\n" +
                "Please accept this letter as my formal notice of resignation from [name of organization], effective [date, two weeks from date above]. The associations I've made during my employment here will truly be memorable for years to come. \n" +
                "\n" +
                "I hope a two-week notice is sufficient for you to find a replacement for me. If I can help to train my replacement or tie up any loose ends, please let me know. \n" +
                "\n" +
                "Thank you very much for the opportunity to work here.\n" +
                "\n" +
                "Sincerely,");

        // Index 2, paired with Sample 2: Two Week Notice. The notice period is written in words
        // and the letter has no date placeholder, so a date-filling step has nothing to replace
        // here.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I am writing to announce my resignation from [name of organization], effective two weeks from this date. \n" +
                "\n" +
                "This was not an easy decision to make. The past ten years have been very rewarding. I've enjoyed working for you and managing a very successful team dedicated to a quality product delivered on time.\n" +
                "\n" +
                "Thank you for the opportunities for growth that you have provided me. I wish you and the company all the best. If I can be of any help during the transition, please don't hesitate to ask.\n" +
                "\n" +
                "Sincerely,");

        // Index 3 starts its first body paragraph with a leading space after the blank line. It
        // uses [number of years] twice and a choice placeholder, [promotion, personal reason,
        // etc.], whose bracketed text is guidance rather than a single value. A fill step that
        // replaces bracketed text therefore has to cope with both repeated tokens and such choice
        // lists.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                " I would like to extend my appreciation to [name of organization] for allowing me to work for you for the past [number of years]. I have gained a vast amount of knowledge, experience and expertise over the past [number of years]. Your support, training, friendship and sincerity will always be remembered.\n" +
                "\n" +
                "At this time, I would like to request a two week notice. Due to a recent [promotion, personal reason, etc.], I will be resigning as of include exact date to pursue other avenue. \n" +
                "\n" +
                "Again, thank you for your time and friendship with [name of organization].\n" +
                "\n" +
                "Sincerely,");

        // Index 4, the one-month notice sample. The notice length appears in words in two places,
        // effective one month and during the next one month, so changing the period means editing
        // both sentences.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "Please accept this letter of resignation effective one month from today. My last day will be [date].\n" +
                "\n" +
                "I have accepted a position with another company that will further my growth and development in my career. I have enjoyed working at [name of organization] and will miss my colleagues. However, this new position will challenge my growth and further my career.\n" +
                "\n" +
                "During the next one month, I am willing to help you in any way to make the transition as smooth as possible. This includes assisting in recruiting and training my replacement. Please let me know if there is anything specific that you would like me to do.\n" +
                "\n" +
                "Again, it has been a pleasure working as a part of your company.\n" +
                "\n" +
                "Sincerely,");

        // Index 5, paired with the two-month nurse title. The nursing field and the hospital are
        // fixed wording, not placeholders, so this template fits only that role unless its text is
        // edited. The two-month period is also written twice in words.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "Please accept this letter of resignation effective two months from today. My last day will be [date]\n" +
                "\n" +
                "I have accepted a position with [another company] that will further my growth and development in my nursing career. However, this new position will further enhance my career in the field of nursing.\n" +
                "\n" +
                "During the next two months, I am willing to help you in any way to make the transition as smooth as possible. Please let me know if there is anything specific that you would like me to do.\n" +
                "\n" +
                "I would like to thank you for your assistance and ready support provided to me during my period of service. I would also like to wish you and the hospital all the very best in your upcoming efforts.\n" +
                "\n" +
                "Thanking you.\n" +
                "\n" +
                "Sincerely,");

        // Index 6, the first short-resignation sample. Its leaving date is fixed text rather than
        // a placeholder, so a date-filling pass leaves it as written and only [name of
        // organization] remains to fill in the body.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "Please accept this letter as formal notification that I am leaving my position with [name of organization] on September 15.\n" +
                "\n" +
                "Thank you for the opportunities you have provided me during my time with the company. I am more than grateful to have had the opportunity of working with the team here. If I can be of any assistance during this transition, please let me know.\n" +
                "\n" +
                "Sincerely,");

        // Index 7, the second short sample, uses [date] and [Job position]. Placeholder names vary
        // in case and wording across entries, for example [Job position] here and [Position Name]
        // in later entries, so any lookup of placeholder tokens must match each spelling
        // separately.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name], \n" +
                "\n" +
                "I am writing to inform you that effective [date], I will be resigning from my post as [Job position] from [name of organization]. \n" +
                "\n" +
                "I am grateful for the opportunities and experiences that I have had during the time I spent with this company. Please let me know if I could be of any assistance during this time of transition.\n" +
                "\n" +
                "All the best to you and the company in the future.\n" +
                "\n" +
                "Sincerely,");

        // Index 8, the first simple sample. It has a fixed last day, a [Another Company Name]
        // placeholder for the new employer and [name of organization] for the current one.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I've recently accepted a position at [Another Company Name], and so I'm writing today to offer my formal notice that I'll be leaving my job. My last day will be January 15. \n" +
                "\n" +
                "I've enjoyed my time with [name of organization], and I thank you for all your help and guidance over the past five years. Please let me know if I can be of assistance during this transition.\n" +
                "\n" +
                "Sincerely,");

        // Index 9, the second simple sample. It contains a typographic apostrophe (’) instead of
        // the ASCII one, so the strings are not pure ASCII and whatever writes the output must use
        // a Unicode-capable encoding to keep that character.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "Please accept this letter as notice that I will be resigning from my job here at [name of organization] two weeks from today’s date.\n" +
                "\n" +
                "Thank you for the support and the opportunities you have provided me over the course of the last six years. You and our team have created a climate that makes it a pleasure to come to work each morning, and I will miss you all.\n" +
                "\n" +
                "If I can do anything to help with your transition in finding and training my replacement, please let me know.\n" +
                "\n" +
                "Sincerely,");

        // Index 10, paired with Formal Resignation. The year appears as 20XX, an unbracketed
        // marker that a pass looking only for square brackets leaves in place; [name of
        // organization] appears twice.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I would like to inform you that I am resigning from my position as Marketing Supervisor for the [name of organization], effective October 1, 20XX.\n" +
                "\n" +
                "Thank you for the support and the opportunities that you have provided me during the last two years. I have truly enjoyed my tenure with [name of organization], and am more than grateful for the encouragement you have given me in pursuing my professional and personal growth objectives.\n" +
                "\n" +
                "If I can be of any assistance during this transition in order to facilitate the seamless passing of my responsibilities to my successor, please let me know. I would be glad to help however I can.\n" +
                "\n" +
                "Sincerely,");

        // Index 11 marks its fill-in points with the bare tokens X and Company A instead of
        // bracketed placeholders. Company A appears three times and X twice, and a bracket-based
        // substitution leaves all of them untouched.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I would like to inform you that I am resigning from my position as X for Company A, effective December 21.\n" +
                "\n" +
                "I appreciate the opportunities for professional development that you have provided me over the past two years. I have enjoyed my tenure at Company A, and in particular feel honored to have been apart of such a supportive team.\n" +
                "\n" +
                "If I can be of any help during this transition, please let me know. I am available to help train my replacement, and will ensure all my reports are updated before my last day of work.\n" +
                "\n" +
                "Thank you again for the opportunity to work at Company A. I wish you all the best and look forward to staying in touch. You can email me at X.\n" +
                "\n" +
                "Sincerely,");

        // Index 12, paired with Sample 2: Professional Resignation. Its placeholders are [job role
        // or position], [name of organization], [date of effectivity] and [number], each used
        // once.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I am writing to inform you to provide notice of tender for my resignation as [job role or position] with [name of organization] effective [date of effectivity].\n" +
                "\n" +
                "I would like to take this moment to thank you and the company for the personal and professional development opportunities that you have provided these past [number] years. I have truly enjoyed my stay with the company and thankful for the support from my colleagues. I will greatly miss you all.\n" +
                "\n" +
                "I am very willing to provide any assistance in terms of the transition for my responsibilities and as such can be contacted through the information provided for above.\n" +
                "\n" +
                "Sincerely,");

        // Index 13, paired with Sample 3: Professional Resignation. Its last paragraph points to
        // contact information provided above, but the string holds no sender block of its own, so
        // any such details have to come from whatever the caller renders before the greeting.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I am writing to inform you to provide notice of tender for my resignation as [job role or position] with [name of organization] effective [date of effectivity].\n" +
                "\n" +
                "I would like to take this moment to thank you and the company for the personal and professional development opportunities that you have provided these past [number] years. I have truly enjoyed my stay with the company and thankful for the support from my colleagues. I will greatly miss you all.\n" +
                "\n" +
                "I am very willing to provide any assistance in terms of the transition for my responsibilities and as such can be contacted through the information provided for above.\n" +
                "\n" +
                "Sincerely,");

        // Index 14, the teacher letter, uses [School Name] three times, once in a possessive where
        // the typographic ’s follows the closing bracket. A replacement must swap only the
        // bracketed token and keep the ’s after it.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "Please accept this letter as formal notice of my resignation as World Studies Teacher at [School Name], effective [Resignation Date].\n" +
                "\n" +
                "After a period of consideration, I have decided to return to school to earn my Master’s in Education. I truly enjoyed my tenure at [School Name]. Teaching my subject matter every day has been an absolute joy. Likewise, it has been incredibly rewarding to watch students learn and develop so quickly.\n" +
                "\n" +
                "Under your leadership, I have no doubt [School Name]’s fantastic reputation will continue years into the future. Thank you for the advice and mentoring these past few years. It has been a privilege to work with you.\n" +
                "\n" +
                "Sincerely,");

        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "Please accept this letter as formal notice of my resignation as a [Position Name] at [Hospital Name], effective [Resignation Date]. \u00a0\n" +
                "\n" +
                "After a period of consideration, I have decided that I will [reason for leaving, ex: “accept a position in a private practice office”]. After [number of years] year[s] of dedication to saving lives in a hospital setting, I am ready to [field you are transitioning into, ex: “into a new role in a different health care environment”].\n" +
                "\n" +
                "Working with patients every day has been my life’s work. Thank you so much for allowing me the opportunity to connect and empower the lives of so many individuals and families for over a decade.\n" +
                "\n" +
                "I am sure [Hospital Name] will continue to live up to its sterling reputation and continue providing top patient care. Many thanks for the advice and mentoring these past few years. It has been a privilege to work with you.\n" +
                "\n" +
                "Sincerely,");

        // Index 16, the board letter, uses two separate tokens, [Name of Board] and [Board Name],
        // alongside [Position Name] and [Resignation Date]. A caller filling placeholders must
        // supply every one of these tokens for the text to read fully.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "Please accept this letter as my formal resignation from [Position Name] effective [Resignation Date].\n" +
                "\n" +
                "I am no longer able to continue my responsibilities as member of [Name of Board]. I will [Reason for leaving, ex: “be moving away from the area”], and will thus be unable to adequately focus the appropriate time and energy towards the board’s initiatives.\n" +
                "\n" +
                "I am thankful for the opportunity to work towards and accomplish board objectives during my tenure. I have been honored to serve with all of you to achieve our collective goals, and am still passionate about the Board’s mission. I am more than willing to lend support when and where I can in the future.\n" +
                "\n" +
                "Please let me know how I can be of assistance during the transition period. I wish you and the [Board Name] the very best going forward. I will always be an ardent support of our shared cause.\n" +
                "\n" +
                "Sincerely,");

        // Index 17, paired with Police resignation. It also has a no-break space after its first
        // paragraph and uses [Rank Name] and [# of years]. Like index 15, it leaves year[s]
        // outside brackets for choosing singular or plural.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "Please accept this letter as formal notice of my resignation as a [Rank Name] at [name of organization], effective [Resignation Date]. \u00a0\n" +
                "\n" +
                "After a period of consideration, I have decided that I will [Reason for leaving, ex: accept a position in a private practice office]. After [# of years] year[s] of dedication to helping the community, I am ready to [transition into a new role in a different environment].\n" +
                "\n" +
                "Working with my colleagues every day has been one of the best experiences in my life. Thank you so much for allowing me the opportunity to serve and protect the community I love.\n" +
                "\n" +
                "I am sure [name of organization] will continue to work towards the betterment and protection of our community’s people. I sincerely want to thank you for the advice and mentoring these past few years. It has been a privilege to work with you.\n" +
                "\n" +
                "Sincerely,");

        // Index 18, the church letter, is the only entry whose greeting does not use [Hiring
        // Manager's Last-Name]; it addresses [Name of Head Pastor] instead. Code that fills the
        // recipient by replacing that one token must handle this greeting separately. The body
        // holds two more no-break space escapes.
        resignationLetters.add("Dear [Name of Head Pastor],\n" +
                "\n" +
                "Please accept this letter as formal notice of my resignation as [Position Name] at [Church Name], effective [Resignation Date].\n" +
                "\n" +
                "After a period of consideration, I have decided to [Reason for leaving, ex: move to another part of the state]. I have truly enjoyed working with our flock at [Church Name]. Teaching the word of the Lord has been my life’s passion, and it has been incredibly rewarding to watch our members accept Jesus into their hearts and enrich their lives.\n" +
                "\n" +
                "Under your leadership, I have no doubt [Church Name]’s strong service to God will prosper for\u00a0years to come. \u00a0Thank you for the advice and mentoring these past few years. It has been a privilege to work and grow with you.\n" +
                "\n" +
                "Sincerely,");

        // Index 19, paired with Career Change Resignation. It is a plain template with [Position
        // Name], [name of organization] used twice and [Resignation Date].
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I am writing to inform you of my resignation from [Position Name] at [name of organization], effective [Resignation Date]. \n" +
                "\n" +
                "I have decided to pursue another opportunity in a different career field. I have been very fortunate to be given many opportunities to learn useful skills during my time at [name of organization]. Your guidance and support have prepared me well for the future.\n" +
                "\n" +
                "Please let me know how I can be of help during the transition period. I wish you and the company the very best going forward.\n" +
                "\n" +
                "Sincerely,");

        // Index 20, the promotion letter. The new role is named through [Department Name], and the
        // letter has no organization placeholder, so the current employer is never named in its
        // body.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I am writing to inform you of my resignation from [Position Name] effective [Resignation Date]. \n" +
                "\n" +
                "I have decided to accept the promotion offered to me by [Department Name]. I am thankful for all the support and opportunities to pursue interesting projects in numerous areas, which have prepared well for my next challenge. I sincerely hope we can collaborate together on future projects.\n" +
                "\n" +
                "Please let me know how I can be of assistance during the transition period. I wish you and the company the very best going forward.\n" +
                "\n" +
                "Sincerely,");

        // Index 21, the accountant letter. Besides bracketed tokens for the new employer, the
        // current organization, an email address and a phone number, its closing paragraph names a
        // recipient and companies in fixed text. That fixed text stays in the output unless a
        // caller edits it.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "Please accept this letter as notice of my resignation from my position as staff accountant. My last day of employment will be [date].\n" +
                "\n" +
                "I received an offer to serve as senior accountant of a [Another Company Name], and after careful consideration, I realize that this opportunity is too exciting for me to decline.\n" +
                "\n" +
                "It has been a pleasure working with you and your team over the last three years. One of the highlights of my career was collaborating with you to automate [name of organization] accounting, financial and balance systems and setting up your accounting infrastructure. Your company is poised for continued growth and I wish you much success with your upcoming acquisition of XYZ Company.\n" +
                "\n" +
                "I would like to help with the transition of my accounting duties so that systems continue to function smoothly after my departure. I am available to help recruit and train my replacement, and I will make certain that all reporting and records are updated before my last day of work.\n" +
                "\n" +
                "Dana, thank you again for the opportunity to work for ABC Company. I wish you and your staff all the best and I look forward to staying in touch with you. You can email me anytime at [Your-Email] or call me at [Phone Number].\n" +
                "\n" +
                "Sincerely,");

        // Index 22, the analyst letter. Its last day is fixed text ending in the 20XX year marker,
        // and the final two weeks are stated separately in words, so the date and the period have
        // to be kept consistent by hand.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I am writing to notify you of my resignation from my position as analyst at [name of organization]. My last day will be August 20, 20XX.\n" +
                "\n" +
                "Please let me know how I can be of service during my final two weeks at the company. I am more than happy to train an incoming employee, or assist with the transition in any other way.\n" +
                "\n" +
                "Thank you for all of the professional opportunities you have provided me over the past three years. I wish you and the company all the best.\n" +
                "\n" +
                "Sincerely,");

        // Index 23, the customer service manager letter. It has four body paragraphs before the
        // closing, each separated by a blank line, with the good-wishes paragraph placed before
        // the offer to help.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I am writing to notify you that I am resigning from my position as Customer Service Manager with [name of organization]. My last day of employment will be February 1.\n" +
                "\n" +
                "I appreciate the opportunities I have been given during my time with your company, as well as your professional guidance and support.\n" +
                "\n" +
                "I wish you and the company the best of success in the future.\n" +
                "\n" +
                "If I can assist with the transition to my successor, please do let me know.\n" +
                "\n" +
                "Sincerely,");

        // Index 24, the data analyst letter. It mixes [name of organization] with a fixed Company
        // A reference and fixed location text. It uses the lowercase token [your-email], which
        // differs from [Your-Email] in index 21, so a case-sensitive replacement treats the two as
        // different tokens.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I would like to inform you that I am resigning from my position as Data Analyst for [name of organization], effective January 3.\n" +
                "\n" +
                "I appreciate the opportunities for professional development that you have provided me over the past four years. I have enjoyed my tenure at [name of organization], and feel grateful to have started my career alongside such a dedicated team.\n" +
                "\n" +
                "I have accepted a teaching position in Virginia. While my experience at Company A was rewarding, I’m excited to pursue my passion for teaching.\n" +
                "\n" +
                "If I can be of any help during this transition, please let me know. I am willing to help out with freelance work until you find a replacement.\n" +
                "\n" +
                "Thank you again for the opportunity to work at [name of organization]. I wish you all the best and look forward to staying in touch. You can email me at [your-email].\n" +
                "\n" +
                "Sincerely,");

        // Index 25, the content creator letter. Its last day is fixed text, so [name of
        // organization] is the only placeholder in the body apart from the greeting token.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "Please accept this letter of resignation from my position as content creator at [name of organization]. My last day of employment will be June 1.\n" +
                "\n" +
                "It has been a pleasure working with you and the team for the past two years. In particular, I’ve enjoyed tackling extensive copy-writing projects as the business has grown. I’m very appreciative for the opportunities to develop my skills in the field, and want to thank you for all your guidance and insight. I wish your company much success.\n" +
                "\n" +
                "Please let me know if you need any assistance with the transition.\n" +
                "\n" +
                "Sincerely,");

        // Index 26, the bank employee letter. It uses [name of bank] twice and [name of position]
        // twice, and it carries both an effective-date token and a separate [date] for the last
        // day, which a caller must fill independently.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "It is with deep regret that I am informing you of my resignation as [name of position] at [name of bank] effective on [Date of effectivity ]. This letter is made as notice of my intent to resign with my last day being on [date].\n" +
                "\n" +
                "Thank you for all the opportunities for personal and professional development I had during my tenure with [name of bank]. I have enjoyed my work for the past [number] years and of the support that the entire team has given. I wish you all the success in the business.\n" +
                "\n" +
                "Please do not hesitate to call or inform me of anything that needs to be done for the smooth carry over or transition of responsibilities to the new [name of position].\n" +
                "\n" +
                "Sincerely,");

        // Index 27, paired with Sample 1: Immediate Resignation. Apart from the greeting and [name
        // of organization], it holds fixed personal circumstances and contact details, which stay
        // in the output as written.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "It is my sad duty to inform you that my wife has received her transfer orders and we will be moving to Missouri where she will be stationed at a local Air Force base. Because of this change in our family, I will have to resign my position here with [name of organization] effective two weeks from today.\n" +
                "\n" +
                "I have enjoyed my time with the company and I have also enjoyed your hands-on approach to running your organization. I want to thank you for the multitude of opportunities you have given me over the years and the countless chances to grow my career. I will take everything I have learned and every opportunity you have given me into the future and use them to be a better person.\n" +
                "\n" +
                "My wife and I understand the nature of being of military family and I am certain that I will find myself resigning a future position to follow her successful career as a military scientist. If you need to contact me for any reason, please feel free to call me at 555-010-4321 or email me at employee@mail.example. I will make sure that all loose ends are tied up prior to my last day.\n" +
                "\n" +
                "Sincerely,");

        // Index 28, paired with Sample 2: Immediate Resignation. The leaving date is the word
        // immediately rather than a placeholder, and [Your Position] and [period] are its only
        // body tokens.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I regret to inform you that I am resigning from my position as [Your Position] effective immediately. I know this is unexpected, however, I will be happy to assist you regarding the replacement process to help lighten the transition.\n" +
                "\n" +
                "Thank you for all the opportunities that the company has bestowed upon me. Working here for the last [period] has been instrumental for my personal growth, and I will forever be grateful for all the experience I have gained thus far.\n" +
                "\n" +
                "If there is anything else I can do to make the transition easier, please inform me immediately, as I do not wish to inconvenience my team, and the company in general due to this sudden transition. Again, my sincerest apologies for this sudden decision.\n" +
                "\n" +
                "Thank you very much for your kind understanding.\n" +
                "\n" +
                "Sincerely,");

        // Index 29, the medical assistant letter. Its employer and contact number are fixed text,
        // and [last-date] is its only bracketed token after the greeting.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I am writing to let you know that I am resigning from my position as medical assistant with New Parkland Medical Center. The reason for my leaving is that my husband has been transferred out of state. My final day will need to be [last-date], as there are a number of preparations required for the move. \n" +
                "\n" +
                "Working here has been a satisfying learning experience. I've grown quite a bit as a professional and learned so much. I've truly enjoyed getting to know the patients, and the staff has been like family. Thank you so much for every opportunity.\n" +
                "\n" +
                "lease let me know how I can be of assistance during my final days here. I will definitely take care of any outstanding assignments paperwork or tasks prior to leaving. However, should you need anything from me, don't hesitate to call at (555) 010-1234.\n" +
                "\n" +
                "Sincerely,");

        // Index 30, paired with New Job Resignation, marks its fill-in points with parentheses
        // rather than square brackets: (job title), (date), (company name) twice, and
        // department-style markers. A bracket-based substitution does not reach any of them.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I would like to resign my position as (job title) with (company name) to leave (date).\n" +
                "\n" +
                "I would like to take this opportunity to say that making this decision has been difficult, as working at (company name) has been such a positive experience and one for which I am grateful. I have gained much here and have enjoyed working with you and my other colleagues in (department/section/project).\n" +
                "\n" +
                "However, I am excited about the new position I am undertaking and my decision is irrevocable as I am now legally bound by having signed a contract.\n" +
                "\n" +
                "I am conscious of the need to provide support to the (name of the department) until my departure and I shall give my full commitment until then.\n" +
                "\n" +
                "I wish (department and company) every success in the future and thank you for the opportunities I have been given during my time here.\n" +
                "\n" +
                "Sincerely,");

        // Index 31, paired with Email Resignation. The text calls itself an email, yet it keeps
        // the same greeting and Sincerely, closing format as the other entries. Its tokens are
        // [job title], [name of company] and [date].
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "Due to current circumstances that I do not wish to disclose, I am writing you this email to inform you that I am regretfully resigning from my post as [job title] for [name of company] effective [date].\n" +
                "\n" +
                "Thank you so much for all of the opportunities that you have granted me during my time in this company. I have learned so much from you, and your guidance and support remains unparalleled. It is with sincerity that I express my gratefulness for the experiences you have given me, which has helped me grow both professionally and personally as a person.\n" +
                "\n" +
                "Please do not hesitate to inform me if I could be of any assistance during this transitionary period. I would gladly assist you in any way I can to help facilitate in the seamless passing of my responsibilities to my successor.\n" +
                "\n" +
                "I wish you all the best for your future endeavors. May you have a great day ahead.\n" +
                "\n" +
                "Sincerely,");

        // Index 32, the employee letter, uses [Name of Company] with a capital N. That differs
        // from [name of company] in index 31, so a case-sensitive lookup treats the two as
        // separate tokens.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "This letter is to notify you that I am resigning from my positions as [job title] with [Name of Company], effective [date].\n" +
                "\n" +
                "Thank you so much for the opportunities that the company has granted me during my tenure. The guidance and support that I have had here is unparalleled, and I will always be grateful for my experiences that helped me grow professionally and personally.\n" +
                "\n" +
                "Please let me know if there is anything that I can do to make the transition easier for the company. I wish you all the best for the future.\n" +
                "\n" +
                "Sincerely,");

        // Index 33, the personal reason letter. The leaving date appears only in its third
        // paragraph as [date], after the reason paragraph, and not in the opening sentence.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I am sorry to inform you that due to personal reasons, I will be resigning from my post as [position] at [Name of Company].\n" +
                "\n" +
                "Please do know that this is not a decision I’ve taken lightly. I am very thankful for the guidance, support, and opportunities that the company has given me. However, I believe that it is in my best interest to vacate my post in the company, for reasons that I wish not to disclose.\n" +
                "\n" +
                "It is with regret that I ask you to accept this resignation letter. My last day at work will be on [date]. Please inform me if there is anything I can do to make this transition easier for my team and the company as a whole.\n" +
                "\n" +
                "Thank you for your understanding and I wish you all the best.\n" +
                "\n" +
                "Sincerely,");

        // Index 34, the assistant sales manager letter, holds two [date] tokens with different
        // meanings: the last working day and the date for settling dues. A replace-all on [date]
        // with one value would give both the same date. The employer in its first sentence is
        // fixed text.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "Please accept my resignation from the post of Assistant Sales Manager of Arihant Instruments. As required by the company I am serving one month’s notice, so my last working day will be [date]. Kindly arrange to relieve me of my duties on that day. I shall be glad to help in any way to make the handing over process smooth.\n" +
                "\n" +
                "I have been offered the post of Executive Manager in another reputed company, with an increase in salary and perks. Working at [name of organization] has been a great experience, and I have learned a lot from my seniors and colleagues.\n" +
                "\n" +
                "I wish to thank everyone at [name of organization] for their constant support and encouragement. I will certainly miss the great work atmosphere here. I request you to instruct the finance department to settle my dues on or before [date].\n" +
                "\n" +
                "Sincerely,");

        // Index 35, the assistant researcher letter. Its dates, employer and contact email are
        // fixed text, with a single [date] token in the last paragraph, so adapting it for another
        // writer needs editing beyond placeholder filling.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "Please consider this letter as a 30-day notice as required by my contract and accept my resignation from the post of Assistant Researcher at Markham Biotechnics, with 2nd November 2013 being my last working day.\n" +
                "\n" +
                "In my seven years since my joining Markham on 4th August 2006, I have had the opportunity of working under and alongside some of the greatest minds in the field of biotechnology. I take this opportunity to thank all my superiors for their effort and encouragement, and my colleagues for the constant support during my time there.\n" +
                "\n" +
                "I have been offered the post of Senior Researcher with another company, and this will be a big step in my career.\n" +
                "\n" +
                "I will continue to discharge my duties in the coming month, and should you require any assistance on my part to train my replacement; I am willing to offer my services.\n" +
                "\n" +
                "Please feel free to email me at sender@mail.example after [date] for any queries.\n" +
                "\n" +
                "Sincerely,");

        // Index 36, the doctor letter, has no bracketed token after the greeting. It counts its
        // month of notice from the date mentioned above, a date the string itself does not
        // contain.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "This letter is to inform you that I want to resign from the post of the senior doctor as I am shifting to another hospital. Please treat this letter as one month notice period from the date mentioned above.\n" +
                "\n" +
                "I want to thank all the staff members of the hospital for their continuous support all these years. I have enjoyed my position as the senior doctor for the past two years. I have learned several new things during my tenure in this hospital. Work in this hospital has been very rewarding, and I accept the fact that yours is one of the best hospitals in the city. Resigning from this job is not an easy one for me.\n" +
                "\n" +
                "I have taken this decision after serious consideration of several factors. I got a better opportunity to work as the Head of the Department, Orthopedics Department. I hope this new position will improve my talent and skill and I will be able to face new challenges.\n" +
                "\n" +
                "Looking forward to hearing from you.\n" +
                "\n" +
                "Sincerely,");

        // Index 37, paired with Writer Resignation Letter. Its start date is fixed text, and [name
        // of organization] is its only body placeholder.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I would like to inform you that I’m resigning from my position as a column writer for [name of organization] from April 1st.\n" +
                "\n" +
                "I genuinely thank you for the opportunities in professional and personal development that you have provided me during the past five years. I have enjoyed working with you and appreciate the support provided me during my tenure with the company.\n" +
                "\n" +
                "If I can be of any help in recruiting and training my replacement during this transition, please let me know.\n" +
                "\n" +
                "Sincerely,");

        // Index 38, the technical executive letter, gives its leaving date as the unbracketed
        // pattern DD/MM/YYYY and includes a fixed contact email. A square-bracket pass replaces
        // neither.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I have worked in this organization for the past two years as Technical-Executive. This letter has been written to bring it to your kind notice that I want to quit my job from DD/MM/YYYY. I request you to treat this letter as a notice of one month as per company regulations.\n" +
                "\n" +
                "As you are already aware, I had applied to various universities in the US for my post-graduation studies. I have obtained admission in one of the top-ranked University with a full scholarship for M.Tech in Electronic Engineering.\n" +
                "\n" +
                "Since this is the first work-opportunity I got after completing my graduation, I will always cherish this tenure. I will also take along valuable lessons learned from my coworkers, seniors and especially you.\n" +
                "\n" +
                "My e-mail is applicant@mail.example. You can reach me in the case of any pending work query. I will be glad to hear from you all even after I leave this organization.\n" +
                "\n" +
                "Sincerely,");

        // Index 39, the senior sales executive letter. It pairs a [date] with the fixed phrase
        // fifteen days from today and mixes [name of organization] with a fixed employer name, so
        // the effective date and the notice length must agree by hand.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I am writing to inform you that I will be resigning from my post of Senior Sales Executive at [name of organization] with effect from [date], which is fifteen days from today. Please take this letter as the notice period served as per my contract with the company.\n" +
                "\n" +
                "I am resigning because I have been offered a senior position and a pay raise with another reputed book publisher.\n" +
                "\n" +
                "The eight years I worked at Scholars have contributed significantly to my professional growth, and I am thankful to the Management and my supervisors for the same. I would especially like to applaud the management for the individual training program introduced three years ago.\n" +
                "\n" +
                "I trust that my dues will be cleared on or before my last working day at Scholars.\n" +
                "\n" +
                "I take this opportunity to wish [name of organization] good luck for the future.\n" +
                "\n" +
                "Sincerely,");

        // Index 40, the retirement letter. The one-month period is written out twice in words
        // while the single [date] sets the last day, so those two have to be kept in agreement.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "Please accept this letter of resignation from the position of effective one month from today. My last day at will be [date].\n" +
                "\n" +
                "It must come to your notice that I have reached the age of retirement as per the company norms hence please accept my resignation. It has been an honour working here and I will certainly miss my colleagues. However, this new position will challenge my growth and further my career.\n" +
                "\n" +
                "During the next one month, I am willing to help you in all ways to make the transition as smooth as possible. This includes assisting in recruiting and training my replacement. Please let me know if there is anything specific that you would like me to do.\n" +
                "\n" +
                "Again, I would like to mention that it has been an honour and a pleasurable experience working in your organisation.\n" +
                "\n" +
                "Sincerely,");

        // Index 41, paired with Marketing Manager with Reasons. It has no bracketed token after
        // the greeting, so apart from the recipient name it is used exactly as written.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "This letter is to inform with regret my resignation from the post of Marketing Manager. As you are aware, my father passed away last month, and I have to relocate to Bangalore where my mother and sister live. After my father, I have to take the responsibility for my family, and I have to relocate to fulfill my responsibilities.\n" +
                "\n" +
                "I had a memorable time in the company with all my colleagues. It has been a learning experience for me all through. I have seen several ups and downs in my career, and I grew professionally and personally in the company of my colleagues.\n" +
                "\n" +
                "It is a tough decision to resign from the job, and there is no other alternative for me. After working for nearly ten years, a special attachment is developed, and I will miss all of you.\n" +
                "\n" +
                "I request you to accept my resignation and inform me if there are any other formalities to be completed.\n" +
                "\n" +
                "Sincerely,");

        // Index 42, paired with the plain Marketing Manager title. Its placeholders are [name of
        // organization] and [date], and the one-month notice is stated in words.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "This letter is to inform you that I am resigning from the post of marketing manager from our [name of organization] with effect from [date]. I am giving a one month notice period as per the company policy requirements.\n" +
                "\n" +
                "I have been given an opportunity to head the marketing department in a private company and I want to utilize this opportunity and hence, have decided to resign. I had a wonderful time in the company with all my colleagues. My tenure in this organization for the past two years has been a rewarding experience. I grew personally and professionally in the company.\n" +
                "\n" +
                "I request you to accept my resignation and do the needful in this regard.\n" +
                "\n" +
                "Sincerely,");

        // Index 43, the director letter. Like index 41, it carries no body placeholder, and it
        // states no leaving date anywhere, so no date is filled in for this entry.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "It is with a heavy heart that I am hereby tendering my resignation from the post of Director. The reason is that I have to relocate to Los Angeles. You are well aware that my father passed away last month. He had a successful business there. After his, death there is no one to run his business. It is now my responsibility.\n" +
                "\n" +
                "Thus it is of top priority that I go and take up the reins of his business. It will not be possible to work long distance. Hence, I decided to resign from the job. It is with a sad heart that I am doing so. After working for so many years with this firm, I have a special attachment with all of you. I will surely miss the easy rapport that I had with all.\n" +
                "\n" +
                "I request you to issue me an experience certificate and my dues kindly.\n" +
                "\n" +
                "Sincerely,");

        // Index 44, paired with Assistant Manager of Operations. The 30-day notice is fixed text
        // and the [date] last day is filled separately, so the two must be kept consistent. [name
        // of organization] appears twice, and the contact email is fixed.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "Please be informed that I am tendering my resignation with this letter, relinquishing my post of Assistant Manager of Operations at [name of organization]. My last day of work will be [date], so please consider this as the 30 day notice I am required to give.\n" +
                "\n" +
                "The reason for my resignation is that I am relocating to Raleigh, NC to be closer to my parents.\n" +
                "\n" +
                "At this juncture, I would like to thank the support, guidance, and encouragement I have received from my colleagues and superiors at [name of organization]. My six years here have been enriching, and I have gained a great deal of experience during my time.\n" +
                "\n" +
                "I have completed most of the paperwork and am confident that I can finish the remainder within two weeks. I would be happy to help in any way to smoothen the handing over to my successor.\n" +
                "\n" +
                "In case of any queries, please email me at sender@mail.example.\n" +
                "\n" +
                "Sincerely,");

        // Index 45, paired with Administrative Assistant, uses [date] for both the effective date
        // and the wedding date, along with [person-name] and [place-name]. A replace-all on [date]
        // would set both dates to one value.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "This letter is to inform you with regret that I am submitting my resignation from the post of administrative assistant with effect from [date].\n" +
                "\n" +
                "I am getting married on [date] to [person-name] of [place-name]. I decided to resign and join my husband’s family after marriage.\n" +
                "\n" +
                "It has been a rewarding experience for me all these years in the office. Under your supervision and guidance, I gained a lot and learned to face new challenges.\n" +
                "\n" +
                "My decision to resign from the job is not an easy one. I have considered various options and finally decided to quit.\n" +
                "\n" +
                "I am thankful to all the colleagues who were supportive of me all through this tenure.\n" +
                "\n" +
                "Please accept this resignation and inform the HR department to settle all my dues.\n" +
                "\n" +
                "Looking forward to hearing from you.\n" +
                "\n" +
                "Sincerely,");

        // Index 46, paired with Board of Industry Resignation. It takes effect immediately, uses
        // only [name of organization] after the greeting, and adds a Thanking you line before the
        // Sincerely, closing.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I take this opportunity to inform you with regret that I have decided to resign from the Board of [name of organization]. Hence, I request you to remove my name from the Board Documentations with immediate effect.\n" +
                "\n" +
                "I want to clarify to the Board the reason for my sudden decision to resign. I am of the opinion that my contribution to the Board has become very limited. My stay here, as the Board Member, is not adding to the productivity of the company. In my opinion, it would be better that I resign and give this opportunity to another person who is equally or more deserving, than I am, for this post.\n" +
                "\n" +
                "I hope that the company under your chairmanship with a dedicated team will make the company prosper. Please accept my resignation and inform me if there are any formalities to be completed.\n" +
                "\n" +
                "Thanking you.\n" +
                "\n" +
                "Sincerely,");

        // Index 47, paired with Lecture Resignation. Its long first paragraph holds the reason and
        // [University Name], and it has no date token, so the letter names no leaving date.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "This letter is to bring to your notice that I am submitting my resignation from the post of lecturer in Physics. I am going to the United States of America for pursuing a Ph.D. I will be joining the [University Name] as I got a scholarship from there. I am interested in leaving the job and completing my further studies. My association with you and this University is memorable as learned a lot in these two years. You have influenced my way of thinking and made me a better person.\n" +
                "\n" +
                "Kindly relieve me of my duties and responsibilities and also clear all my dues.\n" +
                "\n" +
                "I thank you for your continuous support and hope to continue our relationship.\n" +
                "\n" +
                "Thanking you.\n" +
                "\n" +
                "Sincerely,");

        // Index 48, paired with Sales Manager and Marketing. Its placeholders are hyphenated,
        // [Some-Organization-Name] and [city-name], and the letter names no current employer and
        // no date.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "This is to bring to your kind notice that I am submitting my resignation from the post of Manager Sales and Marketing. As I have received an offer to work with [Some-Organization-Name], I shall be joining their firm in [city-name]. As this is the place where my wife has her job, it will be convenient for me to be placed there and start work from there.\n" +
                "\n" +
                "Kindly relieve me of my duties and responsibilities and also clear all my dues.\n" +
                "\n" +
                "Thanking you.\n" +
                "\n" +
                "Sincerely,");

        // Index 49, paired with Deputy Manager (HR). [name of organization] appears twice and
        // [date] once. The two-month period and the 30-day contractual notice are both fixed text.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I am writing to inform you of my decision to resign from the post of Deputy Manager (HR) from [name of organization] with effect from [date], which is two months from today. I request you to please consider this letter as notice served. Though my contract requires me to provide 30 days notice, I am serving nearly double the period, so that you get sufficient time to find a replacement.\n" +
                "\n" +
                "Let me take this opportunity to place on record my sincere gratitude towards my supervisors and colleagues at [name of organization] HR Department, and the company management, who provided such a wonderful work environment for me.\n" +
                "\n" +
                "In the year and a half that I worked here, I have been able to enhance my knowledge in my field to a great extent.\n" +
                "\n" +
                "I request you to instruct the Accounts Department to clear my dues a week before my last working day.\n" +
                "\n" +
                "I would like to wish you, the company, and each and every staff member good luck in all future endeavours.\n" +
                "\n" +
                "Sincerely,");

        // Index 50, paired with Sales Support. The one-week notice is in words, [date] gives the
        // last day, and [name of organization] appears twice.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I am writing to submit my resignation as the Sales Support in [name of organization].\n" +
                "\n" +
                "I am also giving one week’s notice as of today as required in my contract. My last day of work will be on [date]. I would appreciate it if you could ease off my responsibilities before then.\n" +
                "\n" +
                "Please allow me to record my most profound gratitude and thanks for the opportunity to develop myself professionally while working at [name of organization].\n" +
                "\n" +
                "I wish the company further success in its future endeavors.\n" +
                "\n" +
                "Sincerely,");

        // Index 51, paired with Senior Assistant Accountant. It has [name of organization] three
        // times plus [date], [name of new organization] and [supervisor-name]. The two-month
        // wording appears twice, so changing the notice means editing both places.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "I have written this letter to inform you that I have decided to quit my job as senior assistant accountant at [name of organization]. As required by the company, I am giving two months’ notice, so my date of leaving will be [date].\n" +
                "\n" +
                "I am happy to announce that I have been accepted as the Senior Accountant in another reputed [name of new organization]. I have also been offered a better package there.\n" +
                "\n" +
                "I have been happy working at [name of organization] for six years during which time I learned a lot about the particulars of accounting for Insurance. I am thankful to all my coworkers, seniors, and my past supervisor [supervisor-name] for that.\n" +
                "\n" +
                "In the coming two months, I am willing to help with training my replacement so that the company has a smooth transition.\n" +
                "\n" +
                "I hope you will be able to clear my dues a week before my last day of work here.\n" +
                "\n" +
                "Once again, I’d like to thank everyone at [name of organization] and wish them all the best for the future.\n" +
                "\n" +
                "Sincerely,");

        // Index 52, the web designer letter and the last entry. Its institution name and month are
        // fixed text and [date] is its only body placeholder. A new letter appended after it needs
        // a matching title appended at the end of getLetterTitles to keep the pairing.
        resignationLetters.add("Dear Mr/Ms. [Hiring Manager's Last-Name],\n" +
                "\n" +
                "This letter is to inform you that I am resigning from the post of web designer from our company with effect from [date]. As mentioned in the company policy I am giving one month notice period.\n" +
                "\n" +
                "I got an opportunity to study abroad. I want to pursue an MS degree from one of the best Universities in the US. My application to the Yale-University has been approved, and I have to join in December. In this context, I am submitting my resignation.\n" +
                "\n" +
                "I had a wonderful time at our company with my colleagues. They are very supportive and helped in many ways. The management always encourages its employees to take up new challenges. I have learned a lot during this period of my two-year tenure in the company.\n" +
                "\n" +
                "Please inform me if there are any other formalities to be completed.\n" +
                "\n" +
                "Sincerely,");

        // Returns the freshly built list of 53 strings, with no wrapper around it, so the caller
        // owns it and may change it freely.
        return resignationLetters;

    }

    /**
     * Builds a new list of the 53 short titles in the same order as getLetterTexts, so
     * getLetterTitles().get(i) names getLetterTexts().get(i). For example, index 0 is the one-week
     * sales executive title and index 52 the web designer title. Pairing rests only on order:
     * inserting, removing or reordering a title without the same change to the letter list shifts
     * every later pairing by one.
     */
    public ArrayList getLetterTitles() {

        // Raw list, like the letter list. Nothing checks that its size equals the letter list's
        // size, so the 53 adds that follow must be kept in step with the letter adds by hand.
        ArrayList resignationLetterTitles = new ArrayList();
        // Position 0. Titles without a Sample prefix stand alone, while Sample n prefixes number
        // the variants within a group of related letters.
        resignationLetterTitles.add("One Week Notice: Sales Executive");
        // Positions 1 to 3 form the two-week notice group, and the letters at those indexes each
        // state two weeks in their text.
        resignationLetterTitles.add("Sample 1: Two Week Notice");
        resignationLetterTitles.add("Sample 2: Two Week Notice");
        resignationLetterTitles.add("Sample 3: Two Week Notice");
        // Position 4 pairs with the one-month notice letter, whose period is written twice in
        // words.
        resignationLetterTitles.add("Sample 1: One Month Notice");
        // Position 5 pairs with the two-month letter whose nursing wording is fixed text.
        resignationLetterTitles.add("Two Month Notice: Nurse Resignation");
        // Positions 6 and 7 form the short group; positions 8 and 9, the simple group that
        // follows, use the same Sample numbering.
        resignationLetterTitles.add("Sample 1: Short Resignation");
        resignationLetterTitles.add("Sample 2: Short Resignation");
        resignationLetterTitles.add("Sample 1: Simple Resignation");
        resignationLetterTitles.add("Sample 2: Simple Resignation");
        // Position 10 pairs with the letter that uses the 20XX year marker.
        resignationLetterTitles.add("Formal Resignation");
        // Positions 11 to 13 form the professional group; position 11 pairs with the letter that
        // uses bare X and Company A tokens.
        resignationLetterTitles.add("Sample 1: Professional Resignation");
        resignationLetterTitles.add("Sample 2: Professional Resignation");
        resignationLetterTitles.add("Sample 3: Professional Resignation");
        // From position 14 on, titles mix capital styles, such as Teacher resignation and Career
        // Change Resignation. They are stored exactly as written, so a lookup by title text must
        // use the exact case.
        resignationLetterTitles.add("Teacher resignation");
        resignationLetterTitles.add("Nurse resignation");
        resignationLetterTitles.add("Board resignation");
        resignationLetterTitles.add("Police resignation");
        // Position 18 pairs with the only letter whose greeting uses [Name of Head Pastor] instead
        // of the hiring manager token.
        resignationLetterTitles.add("Church resignation");
        resignationLetterTitles.add("Career Change Resignation");
        resignationLetterTitles.add("Promotion Letter of Resignation");
        // Positions 21 to 25 name the role each letter speaks for, from accountant to content
        // creator, matching the letters at the same indexes.
        resignationLetterTitles.add("Accountant Resignation");
        resignationLetterTitles.add("Analyst Resignation");
        resignationLetterTitles.add("Customer Service Manager Resignation");
        resignationLetterTitles.add("Data Analyst Resignation");
        resignationLetterTitles.add("Content Creator Resignation");
        resignationLetterTitles.add("Bank Employee Resignation");
        // Positions 27 and 28 form the immediate resignation group.
        resignationLetterTitles.add("Sample 1: Immediate Resignation");
        resignationLetterTitles.add("Sample 2: Immediate Resignation");
        resignationLetterTitles.add("Medical Assistant Resignation");
        // Position 30 pairs with the letter that marks its fill-in points with parentheses instead
        // of brackets.
        resignationLetterTitles.add("New Job Resignation");
        // Position 31 pairs with the letter worded as an email.
        resignationLetterTitles.add("Email Resignation");
        resignationLetterTitles.add("Employee Resignation");
        resignationLetterTitles.add("Personal Reason Resignation");
        resignationLetterTitles.add("Assistant Sales Manager Resignation");
        resignationLetterTitles.add("Assistant Researcher Resignation");
        resignationLetterTitles.add("Doctor Resignation");
        resignationLetterTitles.add("Writer Resignation Letter");
        resignationLetterTitles.add("Technical Executive Resignation");
        resignationLetterTitles.add("Senior Sales Executive Resignation");
        resignationLetterTitles.add("Retirement Resignation");
        // Positions 41 and 42 both begin with Marketing Manager and differ only in the with
        // Reasons suffix, so a lookup by title prefix matches both.
        resignationLetterTitles.add("Marketing Manager with Reasons");
        resignationLetterTitles.add("Marketing Manager");
        resignationLetterTitles.add("Director Resignation");
        resignationLetterTitles.add("Assistant Manager of Operations");
        resignationLetterTitles.add("Administrative Assistant");
        resignationLetterTitles.add("Board of Industry Resignation");
        // Position 47 pairs with the physics lecturer letter.
        resignationLetterTitles.add("Lecture Resignation");
        resignationLetterTitles.add("Sales Manager and Marketing");
        resignationLetterTitles.add("Deputy Manager (HR)");
        resignationLetterTitles.add("Sales Support");
        resignationLetterTitles.add("Senior Assistant Accountant");
        // Last title, position 52, pairing with the web designer letter. A new title goes after it
        // whenever a letter body is appended after the last one.
        resignationLetterTitles.add("Web Designer");

        // Returns the new title list. Its 53 entries match the letter list's size only while both
        // methods keep the same number of adds.
        return resignationLetterTitles;

    }
}
